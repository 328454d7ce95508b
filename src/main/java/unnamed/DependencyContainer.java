package unnamed;

/**
 * Gives the instance registered under a key, or null.
 */
public interface DependencyContainer {
    Object get(QualifiedKey key);
}
