package unnamed;

/**
 * NativeBridgeHelper's name; every definitely-not-null type is made as one.
 */
public final class NotNullType extends NonNullWrapper {
    public NotNullType(PlainType original) {
        super(original);
    }
}
