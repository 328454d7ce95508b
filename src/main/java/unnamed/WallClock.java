package unnamed;

/**
 * The wall-clock time source handed to an event store.
 */
public final class WallClock {
}
