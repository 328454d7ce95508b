package unnamed;

/**
 * The enhancement of one type in a predefined signature.
 */
public final class TypeEnhancement {
}
