/*
 * Lists three variances, which Variances maps by name onto ProjectionVariance.
 */
package unnamed;

public enum Variance {
    INVARIANT, IN, OUT
}
