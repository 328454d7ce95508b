package unnamed;

import java.util.LinkedHashSet;

/**
 * The keys of the cache entries that no client holds any more, in the order they were added.
 */
public final class KeyTracker {
    public final ObjectPool pool;
    public final LinkedHashSet<EntryKey> trackedKeys = new LinkedHashSet<>();

    public KeyTracker(ObjectPool pool) {
        this.pool = pool;
    }
}
