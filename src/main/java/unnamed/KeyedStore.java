package unnamed;

import java.util.LinkedHashMap;

/**
 * Values by key, oldest stored first.
 */
public final class KeyedStore extends LinkedHashMap<Object, Object> {
    public KeyedStore(int initialCapacity) {
        super(initialCapacity);
    }

    /**
     * Stores the value as the newest, also when the key was already there.
     */
    public void store(Object key, Object value) {
        remove(key);
        put(key, value);
    }
}
