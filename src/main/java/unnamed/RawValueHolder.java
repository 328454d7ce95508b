package unnamed;

/**
 * A value that crosses to the JS side as its raw value.
 */
public interface RawValueHolder {
    Object getRawValue();
}
