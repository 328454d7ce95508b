package unnamed;

/**
 * A type that stands for another one; unwrapping goes through it.
 */
public class WrapperTypeRef implements TypeHandle, TypeHolder {
    public final TypeHandle type;

    public WrapperTypeRef(TypeHandle type) {
        this.type = type;
    }
}
