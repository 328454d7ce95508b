/*
 * Builds an object, named a coroutine executor, from a given DependencyContainer.
 */
package unnamed;

public interface ComponentFactory {
    Object createCoroutineExecutor(DependencyContainer container);
}
