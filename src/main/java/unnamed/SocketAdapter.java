package unnamed;

/**
 * Platform-specific handling of one kind of TLS socket.
 */
public interface SocketAdapter {
}
