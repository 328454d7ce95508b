package unnamed;

/**
 * The type that names a type parameter: the parameter is its constructor.
 */
public final class VariableType extends PlainType {
    public VariableType(ParameterType parameter, boolean nullable) {
        super(parameter, nullable);
    }
}
