package unnamed;

/**
 * The stream helper a buffer factory (holder of kind 3) is built with. None of its operations
 * is used yet.
 */
public final class ByteStreams {
}
