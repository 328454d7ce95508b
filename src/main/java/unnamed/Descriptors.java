package unnamed;

import kotlin.jvm.functions.Function1;

public final class Descriptors {
    private Descriptors() {
    }

    /**
     * A one-character type name stays as it is; a longer one becomes "L<name>;".
     */
    public static final Function1<Object, String> typeMapper = type -> {
        String name = (String) type;
        return name.length() > 1 ? "L" + name + ";" : name;
    };
}
