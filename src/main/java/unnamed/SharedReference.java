package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A handle on a value shared by all its clones. The value goes to the releaser when the last
 * open handle closes.
 */
public final class SharedReference implements ClosableHandle {
    private final Object value;
    private final ValueReleaser releaser;
    private final AtomicInteger openHandles;
    private boolean closed;

    public SharedReference(Object value, ValueReleaser releaser) {
        this(value, releaser, new AtomicInteger(1));
    }

    private SharedReference(Object value, ValueReleaser releaser, AtomicInteger openHandles) {
        this.value = value;
        this.releaser = releaser;
        this.openHandles = openHandles;
    }

    public static boolean isValid(SharedReference reference) {
        return reference != null && reference.isOpen();
    }

    private synchronized boolean isOpen() {
        return !closed;
    }

    public synchronized Object get() {
        StatePreconditions.checkState(!closed);
        return value;
    }

    /**
     * A new handle on the same value, or null when reference is null or closed.
     */
    public static SharedReference cloneOrNull(SharedReference reference) {
        if (reference == null) {
            return null;
        }
        synchronized (reference) {
            if (reference.closed) {
                return null;
            }
            reference.openHandles.incrementAndGet();
            return new SharedReference(reference.value, reference.releaser, reference.openHandles);
        }
    }

    public static void closeSafely(SharedReference reference) {
        ClosableHandle.closeSafely(reference);
    }

    /**
     * Closing a handle again does nothing.
     */
    @Override
    public void close() {
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
        }
        if (openHandles.decrementAndGet() == 0) {
            releaser.release(value);
        }
    }
}
