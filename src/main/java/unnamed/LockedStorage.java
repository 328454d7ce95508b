/*
 * Wraps functions so each key's result is computed once and cached in a per-wrapper map.
 */
package unnamed;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;

/**
 * Storage whose memoized functions compute each key once, under one lock.
 */
public final class LockedStorage {
    public final String name;

    public LockedStorage(String name) {
        this.name = name;
    }

    public Function1 memoize(Function1 function) {
        HashMap<Object, Object> values = new HashMap<>();
        return key -> {
            // Locking the storage means every function it memoizes shares one lock.
            synchronized (this) {
                // Using containsKey, not a null check, caches null results too.
                if (!values.containsKey(key)) {
                    values.put(key, function.invoke(key));
                }
                return values.get(key);
            }
        };
    }
}
