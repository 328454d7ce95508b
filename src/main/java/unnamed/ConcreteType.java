package unnamed;

/**
 * The base of the simple types, as NativeBridgeHelper names it.
 */
public interface ConcreteType extends ResolvedType {
}
