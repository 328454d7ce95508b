/*
 * Makes a FlexType from lower and upper bounds through TypeFactory.flexibleType.
 */
package unnamed;

public final class FlexibleTypes {
    private FlexibleTypes() {
    }

    public static FlexType create(PlainType lowerBound, PlainType upperBound) {
        return TypeFactory.flexibleType(lowerBound, upperBound);
    }
}
