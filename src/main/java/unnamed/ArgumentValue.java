package unnamed;

/**
 * The projection kind of an argument, as MultiRoleHolder names it; ProjectionVariance is the enum.
 */
public interface ArgumentValue {
}
