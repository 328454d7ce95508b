/*
 * Creates a FlexType from a lower and an upper simple bound.
 */
package unnamed;

public final class TypeFactory {
    private TypeFactory() {
    }

    public static FlexType flexibleType(PlainType lowerBound, PlainType upperBound) {
        return new FlexType(lowerBound, upperBound);
    }
}
