package unnamed;

/**
 * A flexible type with two simple bounds. Every one is made as FlexType.
 */
public abstract class BoundPairType implements ResolvedType {
    public final PlainType lowerBound;
    public final PlainType upperBound;

    public BoundPairType(PlainType lowerBound, PlainType upperBound) {
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
    }

    @Override
    public String toString() {
        return "(" + lowerBound + ".." + upperBound + ")";
    }
}
