package unnamed;

import java.util.LinkedHashMap;

/**
 * Keeps at most maxSize values; storing one more drops the least recently used.
 */
public final class BoundedCache {
    private final LinkedHashMap<Object, Object> entries = new LinkedHashMap<>(16, 0.75f, true);
    private final long maxSize;

    public BoundedCache(long maxSize) {
        this.maxSize = maxSize;
    }

    public Object lookup(Object key) {
        return entries.get(key);
    }

    public void store(Object key, Object value) {
        entries.put(key, value);
        if (entries.size() > maxSize) {
            entries.remove(entries.keySet().iterator().next());
        }
    }
}
