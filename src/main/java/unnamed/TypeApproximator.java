/*
 * Approximates a type under the given approximation configuration and returns the result.
 */
package unnamed;

public interface TypeApproximator {
    Approximable approximate(Approximable target, ApproximationConfig config);
}
