/*
 * A PlainType that adds nothing and passes constructor, nullability and arguments straight to
 * PlainType.
 */
package unnamed;

public final class CallableType extends PlainType {
    public CallableType(ConstructorImpl constructor, boolean nullable, TypeArgument... arguments) {
        super(constructor, nullable, arguments);
    }
}
