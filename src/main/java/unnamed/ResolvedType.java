package unnamed;

/**
 * An unwrapped type: a simple type or a flexible type.
 */
public interface ResolvedType extends TypeHandle {
}
