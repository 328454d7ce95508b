/*
 * Creates TLS socket adapters and recognizes Conscrypt sockets among SSL sockets.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

public interface SocketAdapterFactory {
    SocketAdapter createOpenSslWrapper(SSLSocket socket) throws NoSuchMethodException;

    boolean isConscryptSocket(SSLSocket socket);
}
