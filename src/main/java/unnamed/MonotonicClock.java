package unnamed;

/**
 * The monotonic time source handed to an event store.
 */
public final class MonotonicClock {
}
