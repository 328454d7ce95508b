package unnamed;

/**
 * A simple type, as NativeBridgeHelper names it; PlainType is the class.
 */
public interface RigidType extends ConcreteType, RigidTypeMarker {
}
