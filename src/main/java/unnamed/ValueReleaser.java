/*
 * Declares a callback that is handed a value to release and returns nothing.
 */
package unnamed;

public interface ValueReleaser {
    void release(Object value);
}
