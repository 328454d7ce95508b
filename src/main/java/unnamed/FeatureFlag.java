/*
 * A flag that reports, as a boxed Boolean, whether it starts enabled.
 */
package unnamed;

public interface FeatureFlag {
    Boolean isEnabledByDefault();
}
