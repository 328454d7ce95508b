package unnamed;

public final class TypeArgumentUtils {
    private TypeArgumentUtils() {
    }

    /**
     * The projection that matches the parameter's declared variance.
     */
    public static ProjectionVariance toTypeArgument(ParameterDescriptor descriptor) {
        return Variances.toProjectionVariance(descriptor.getVariance());
    }
}
