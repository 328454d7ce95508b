package unnamed;

/**
 * A captured type constructor, as MultiRoleHolder names it; CapturedConstructor is the class.
 */
public interface CapturedRef extends ConstructorRef {
}
