package unnamed;

/**
 * Lends out buffers of at least a given size and takes them back for reuse.
 */
public interface BufferPool {
    Object get(int size);

    void release(Object buffer);
}
