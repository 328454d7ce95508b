package unnamed;

/**
 * The connection of one request and response, whose streams a web socket takes over.
 */
public final class ExchangeHandle {
    private final WebSocketStreams streams;

    public ExchangeHandle(WebSocketStreams streams) {
        this.streams = streams;
    }

    public WebSocketStreams newWebSocketStreams() {
        return streams;
    }

    /**
     * Releases the connection once both the request and the response are done.
     */
    public void bodyComplete(boolean requestDone, boolean responseDone, Exception exception) {
        if (requestDone && responseDone) {
            HttpUtils.closeQuietly(streams);
        }
    }
}
