package unnamed;

/**
 * The base of the simple types, as MultiRoleHolder names it.
 */
public interface PlainTypeBase extends ConcreteType {
}
