package unnamed;

/**
 * NativeBridgeHelper's name for TypeHandle.
 */
public interface CapturedType extends TypeRef {
}
