package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import javax.inject.Provider;

/**
 * Entries that no client holds wait in exclusiveEntries, oldest first, and are evicted once more
 * of them wait than the supplied limit allows.
 */
public final class CountingCache {
    public final KeyedStore exclusiveEntries = new KeyedStore(0);
    private final Provider<Integer> maxExclusiveEntries;
    private int maxExclusive;

    public CountingCache(Provider<Integer> maxExclusiveEntries) {
        this.maxExclusiveEntries = maxExclusiveEntries;
        maybeUpdateCacheParams();
    }

    /**
     * Reads the limit again from its supplier.
     */
    public synchronized void maybeUpdateCacheParams() {
        maxExclusive = maxExclusiveEntries.get();
    }

    /**
     * The value the caller must close: that of an orphan entry no client holds, else null.
     */
    public synchronized ClosableHandle referenceToClose(CacheEntry entry) {
        return entry.orphan && entry.clientCount == 0 ? entry.value : null;
    }

    /**
     * Removes the oldest exclusive entries over the limit and orphans them. Their values are
     * closed after the lock is released.
     */
    public void maybeEvictEntries() {
        ArrayList<ClosableHandle> evicted = new ArrayList<>();
        synchronized (this) {
            Iterator<Object> iterator = exclusiveEntries.values().iterator();
            while (exclusiveEntries.size() > maxExclusive) {
                CacheEntry entry = (CacheEntry) iterator.next();
                iterator.remove();
                entry.orphan = true;
                evicted.add(referenceToClose(entry));
            }
        }
        for (ClosableHandle handle : evicted) {
            ClosableHandle.closeSafely(handle);
        }
    }
}
