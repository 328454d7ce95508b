package unnamed;

/**
 * An extra equality between type constructors, as a holder of kind 13 uses it.
 */
public interface ConstructorEquality {
    boolean areEqual(ConstructorImpl first, ConstructorImpl second);
}
