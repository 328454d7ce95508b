/*
 * Lets an implementation report, as a ValueKind, the kind of value it returns.
 */
package unnamed;

public interface TypedValueProvider {
    ValueKind getReturnType();
}
