package unnamed;

import javax.inject.Provider;

/**
 * A value computed once, on the first get(), from the initializer it was built with. value holds
 * it from then on.
 */
public final class LazyHolder {
    public Object value;
    private Provider<?> initializer;

    public LazyHolder(Provider<?> initializer) {
        this.initializer = initializer;
    }

    public synchronized Object get() {
        if (initializer != null) {
            value = initializer.get();
            initializer = null;
        }
        return value;
    }
}
