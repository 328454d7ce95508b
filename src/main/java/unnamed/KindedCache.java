package unnamed;

/**
 * An empty cache for values of one kind.
 */
public final class KindedCache {
    public final int kind;

    public KindedCache(int kind) {
        this.kind = kind;
    }
}
