package unnamed;

import java.util.List;

/**
 * The constructor of a type captured from a projected argument. An out-projection keeps its type
 * as the supertype.
 */
public final class CapturedConstructor extends ConstructorImpl implements CapturedRef {
    public final TypeArgument projection;

    public CapturedConstructor(TypeArgument projection) {
        super("Captured(" + projection + ")", 0, List.of(), projection.projection() == ProjectionVariance.OUT
                ? List.of(TypeSystemOps.upperBoundIfFlexible(projection.type())) : List.of());
        this.projection = projection;
    }
}
