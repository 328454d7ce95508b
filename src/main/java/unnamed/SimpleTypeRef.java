package unnamed;

/**
 * A simple type, as MultiRoleHolder names it. A simple type is also the list of its arguments.
 */
public interface SimpleTypeRef extends RigidTypeMarker, TypeRef, ArgumentListRef {
}
