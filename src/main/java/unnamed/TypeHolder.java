package unnamed;

/**
 * NativeBridgeHelper's name for WrapperTypeRef.
 */
public interface TypeHolder extends TypeMarker {
}
