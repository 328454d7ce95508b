package unnamed;

/**
 * The order matters: buildQualifiedName reads the ordinal.
 */
public enum NameKind {
    CLASS,
    PACKAGE,
    LOCAL
}
