package unnamed;

/**
 * The stream helper a buffer factory (holder of kind 3) is built with.
 */
public final class ByteStreams {
}
