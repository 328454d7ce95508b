package unnamed;

/**
 * A value wrapped in a class of its own; the JS side gets the wrapped value.
 */
public final class ValueClassBox {
    public final Object value;

    public ValueClassBox(Object value) {
        this.value = value;
    }

    public static Object toDynamic(Object value) {
        return NativeBridgeHelper.convertToDynamic(0, value);
    }
}
