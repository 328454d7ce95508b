package unnamed;

import java.io.OutputStream;
import java.util.Arrays;

/**
 * Collects bytes in an array borrowed from a chunk pool, trading it for a larger one as needed.
 * close gives the array back.
 */
public final class PooledOutputStream extends OutputStream {
    private final ChunkPool pool;
    private byte[] buffer;
    public int count;

    public PooledOutputStream(ChunkPool pool, int size) {
        this.pool = pool;
        this.buffer = (byte[]) pool.get(size);
    }

    @Override
    public void write(int b) {
        write(new byte[]{(byte) b}, 0, 1);
    }

    @Override
    public void write(byte[] bytes, int offset, int length) {
        if (count + length > buffer.length) {
            byte[] larger = (byte[]) pool.get(Math.max(count + length, buffer.length * 2));
            System.arraycopy(buffer, 0, larger, 0, count);
            pool.release(buffer);
            buffer = larger;
        }
        System.arraycopy(bytes, offset, buffer, count, length);
        count += length;
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(buffer, count);
    }

    @Override
    public void close() {
        if (buffer != null) {
            pool.release(buffer);
            buffer = null;
        }
    }
}
