/*
 * Configuration with no fields; defaultConfig is one shared instance of it.
 */
package unnamed;

public final class StoreConfig {
    public static final StoreConfig defaultConfig = new StoreConfig();
}
