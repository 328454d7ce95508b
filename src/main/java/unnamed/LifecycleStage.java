package unnamed;

/**
 * Lifecycle stages in the order an owner passes them.
 */
public enum LifecycleStage {
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED
}
