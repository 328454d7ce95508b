package unnamed;

/**
 * The adapter for sockets that extend socketClass, the OpenSSL socket implementation.
 */
public final class OpenSslSocketAdapter implements SocketAdapter {
    public final Class socketClass;

    public OpenSslSocketAdapter(Class socketClass) {
        this.socketClass = socketClass;
    }
}
