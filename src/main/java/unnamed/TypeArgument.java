package unnamed;

/**
 * A type argument: a type and its projection. A star projection may have no type.
 */
public record TypeArgument(ResolvedType type, ProjectionVariance projection) implements ArgumentRef {
    @Override
    public String toString() {
        return projection == ProjectionVariance.STAR ? "*" : projection.label + type;
    }
}
