/*
 * Names the two kinds of value a TypedValueProvider can report.
 */
package unnamed;

public enum ValueKind {
    STRING,
    LONG
}
