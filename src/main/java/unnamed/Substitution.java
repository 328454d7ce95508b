package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps the type parameters of a simple type's constructor to the type's arguments.
 */
public final class Substitution {
    public final Map<ConstructorImpl, TypeArgument> map = new HashMap<>();

    public Substitution(PlainType type) {
        for (int i = 0; i < type.constructor.parameters.size() && i < type.arguments.size(); i++) {
            map.put(type.constructor.parameters.get(i), (TypeArgument) type.arguments.get(i));
        }
    }

    /**
     * Replaces each mapped parameter in type. An invariant argument that is just a parameter
     * becomes the mapped argument itself, projection included.
     */
    public ResolvedType apply(ResolvedType type) {
        if (!(type instanceof PlainType)) {
            return type;
        }
        PlainType simple = (PlainType) type;
        TypeArgument mapped = map.get(simple.constructor);
        if (mapped != null) {
            return simple.nullable && mapped.type() instanceof PlainType
                    ? TypeSystemOps.withNullability((PlainType) mapped.type(), true) : mapped.type();
        }
        ArrayList arguments = new ArrayList();
        for (Object item : simple.arguments) {
            TypeArgument argument = (TypeArgument) item;
            mapped = argument.type() instanceof PlainType ? map.get(((PlainType) argument.type()).constructor) : null;
            arguments.add(mapped != null && argument.projection() == ProjectionVariance.INVARIANT
                    && !((PlainType) argument.type()).nullable ? mapped
                    : new TypeArgument(apply(argument.type()), argument.projection()));
        }
        return simple.copy(arguments, simple.nullable);
    }
}
