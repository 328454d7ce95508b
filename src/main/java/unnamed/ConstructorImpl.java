package unnamed;

import java.util.List;

public class ConstructorImpl implements TypeConstructorRef {
    public static final int NOTHING = 1;
    public static final int INTERSECTION = 2;
    public static final int INLINE = 4;
    public static final int BOOLEAN = 8;
    public static final int PRIMITIVE = 16;
    public static final int RAW = 32;
    public static final int NULLABLE = 64;
    public static final int UNION = 128;

    public final String name;
    public final int flags;
    public final List<ParameterType> parameters;
    public final List<PlainType> supertypes;

    public ConstructorImpl(String name, int flags, List<ParameterType> parameters, List<PlainType> supertypes) {
        this.name = name;
        this.flags = flags;
        this.parameters = parameters;
        this.supertypes = supertypes;
    }

    @Override
    public String toString() {
        return name;
    }
}
