/*
 * Bundles a response's status code, headers and exchange with a body that the response owns;
 * closing the response is the only path here that closes the body.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

/**
 * Status, headers and exchange of a response. Closing it closes the body.
 */
public final class ServerResponse implements Closeable {
    public final int code;
    public final HeaderList headers;
    public final ExchangeHandle exchange;
    private final Closeable body;

    public ServerResponse(int code, HeaderList headers, ExchangeHandle exchange, Closeable body) {
        this.code = code;
        this.headers = headers;
        this.exchange = exchange;
        this.body = body;
    }

    @Override
    public void close() throws IOException {
        // A response built without a body closes as a no-op.
        if (body != null) {
            body.close();
        }
    }
}
