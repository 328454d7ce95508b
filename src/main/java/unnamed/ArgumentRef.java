package unnamed;

/**
 * A type argument, as MultiRoleHolder names it; TypeArgument is the class.
 */
public interface ArgumentRef {
}
