/*
 * A bound-pair type made from a lower and an upper plain type.
 */
package unnamed;

public final class FlexType extends BoundPairType {
    public FlexType(PlainType lowerBound, PlainType upperBound) {
        super(lowerBound, upperBound);
    }
}
