/*
 * Anything that has a type-parameter variance, read through getVariance.
 */
package unnamed;

public interface ParameterMarker {
    Variance getVariance();
}
