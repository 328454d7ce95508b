/*
 * Projection kinds used as argument values, each with its printed prefix, e.g. OUT is "out ".
 */
package unnamed;

public enum ProjectionVariance implements ArgumentValue {
    INVARIANT(""), IN("in "), OUT("out "), STAR("*");

    public final String label;

    ProjectionVariance(String label) {
        this.label = label;
    }
}
