/*
 * Pairs the input and output streams of an upgraded exchange so they close together;
 * WebSocketSession reads frames from source and writes them to sink.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class WebSocketStreams implements Closeable {
    public final InputStream source;
    public final OutputStream sink;

    public WebSocketStreams(InputStream source, OutputStream sink) {
        this.source = source;
        this.sink = sink;
    }

    @Override
    public void close() throws IOException {
        // The finally closes sink even when closing source throws; if both throw, the exception
        // from sink is the one that propagates.
        try {
            source.close();
        } finally {
            sink.close();
        }
    }
}
