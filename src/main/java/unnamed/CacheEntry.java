package unnamed;

/**
 * A cached value with the number of clients that hold it. An orphan entry is no longer in the
 * cache; its value is closed once the last client releases it.
 */
public final class CacheEntry {
    public final Object key;
    public final ClosableHandle value;
    public final LazyHolder observerHolder;
    public int clientCount;
    public boolean orphan;

    public CacheEntry(Object key, ClosableHandle value, LazyHolder observerHolder) {
        this.key = key;
        this.value = value;
        this.observerHolder = observerHolder;
    }
}
