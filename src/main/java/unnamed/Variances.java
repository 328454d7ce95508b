/*
 * Maps a Variance to the ProjectionVariance constant with the same name; a null variance throws
 * NullPointerException.
 */
package unnamed;

public final class Variances {
    private Variances() {
    }

    public static ProjectionVariance toProjectionVariance(Variance variance) {
        return ProjectionVariance.valueOf(variance.name());
    }
}
