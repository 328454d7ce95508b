package unnamed;

import java.util.ArrayList;

/**
 * Byte arrays handed back by release are lent out again by get.
 */
public class PooledByteArrays implements BufferPool {
    private final ArrayList<byte[]> free = new ArrayList<>();

    @Override
    public synchronized Object get(int size) {
        for (int i = 0; i < free.size(); i++) {
            if (free.get(i).length >= size) {
                return free.remove(i);
            }
        }
        return new byte[size];
    }

    @Override
    public synchronized void release(Object buffer) {
        free.add((byte[]) buffer);
    }
}
