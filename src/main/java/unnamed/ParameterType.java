package unnamed;

import java.util.List;

/**
 * A type parameter. It is also the constructor of the VariableType that names it, with its upper
 * bounds as supertypes, and its own descriptor.
 */
public final class ParameterType extends ConstructorImpl implements ParameterRef, ParameterDescriptor {
    public final Variance variance;

    public ParameterType(String name, Variance variance, List<PlainType> upperBounds) {
        super(name, 0, List.of(), upperBounds);
        this.variance = variance;
    }

    @Override
    public Variance getVariance() {
        return variance;
    }

    @Override
    public ParameterType descriptor() {
        return this;
    }
}
