package unnamed;

/**
 * What NativeBridgeHelper reads where MultiRoleHolder reads an AnnotationSet.
 */
public interface SubtypeFlags {
}
