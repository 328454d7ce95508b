package unnamed;

/**
 * A simple type whose projected arguments were replaced by captured types.
 */
public final class CaptureResult {
    public final PlainType type;

    public CaptureResult(PlainType type) {
        this.type = type;
    }
}
