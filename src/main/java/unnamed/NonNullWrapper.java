package unnamed;

/**
 * A definitely-not-null type: original, which may hold null, made not-null.
 */
public abstract class NonNullWrapper extends PlainType {
    public final PlainType original;

    public NonNullWrapper(PlainType original) {
        super(original.constructor, false);
        this.arguments = original.arguments;
        this.original = original;
    }

    @Override
    public String toString() {
        return original + "!!";
    }
}
