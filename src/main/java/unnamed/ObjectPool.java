package unnamed;

import java.util.ArrayDeque;

/**
 * Keeps up to maxSize released items for reuse; acquire makes a new one when none is kept.
 */
public final class ObjectPool {
    private final ArrayDeque<Object> free = new ArrayDeque<>();
    private final int maxSize;
    private final PoolItemFactory factory;

    public ObjectPool(int maxSize, PoolItemFactory factory) {
        this.maxSize = maxSize;
        this.factory = factory;
    }

    public synchronized Object acquire() {
        Object item = free.poll();
        return item != null ? item : factory.create();
    }

    public synchronized void release(Object item) {
        if (free.size() < maxSize) {
            free.push(item);
        }
    }
}
