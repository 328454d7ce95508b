package unnamed;

/**
 * Describes classes in failure messages. factory and INSTANCE are the same object.
 */
public final class ClassReflection {
    public static final ClassReflection factory = new ClassReflection();
    public static final ClassReflection INSTANCE = factory;

    private ClassReflection() {
    }

    public String describe(Class type) {
        return "class " + type.getName();
    }
}
