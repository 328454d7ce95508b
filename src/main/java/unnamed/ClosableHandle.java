package unnamed;

public interface ClosableHandle {
    void close();

    /**
     * Closes the handle unless it is null.
     */
    static void closeSafely(ClosableHandle handle) {
        if (handle != null) {
            handle.close();
        }
    }
}
