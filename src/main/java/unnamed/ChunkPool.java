package unnamed;

/**
 * A byte array pool whose requests are rounded up to the smallest bucket size that fits, so
 * arrays are shared between nearby sizes. Bucket sizes are ascending.
 */
public final class ChunkPool extends PooledByteArrays {
    public final int[] bucketSizes;

    public ChunkPool(int... bucketSizes) {
        this.bucketSizes = bucketSizes;
    }

    @Override
    public Object get(int size) {
        for (int bucket : bucketSizes) {
            if (bucket >= size) {
                return super.get(bucket);
            }
        }
        return super.get(size);
    }
}
