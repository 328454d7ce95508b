package unnamed;

/**
 * Any type of the model, as MultiRoleHolder sees it.
 */
public interface TypeRef extends TypeMarker {
}
