package unnamed;

public final class KeyUtils {
    public static final char[] hexDigits = "0123456789abcdef".toCharArray();

    /**
     * The buffer a digest is written into as hex: two characters for each of SHA-256's 32 bytes.
     */
    public static final char[] hexBuffer = new char[64];

    private KeyUtils() {
    }

    public static ObjectPool createPool(int size, PoolItemFactory factory) {
        return new ObjectPool(size, factory);
    }
}
