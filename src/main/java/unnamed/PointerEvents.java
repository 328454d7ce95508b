package unnamed;

/**
 * Declared in the order resolvePointerEvents switches on.
 */
public enum PointerEvents {
    NONE,
    BOX_NONE,
    BOX_ONLY,
    AUTO
}
