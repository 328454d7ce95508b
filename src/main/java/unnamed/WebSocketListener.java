package unnamed;

public interface WebSocketListener {
    void onOpen(WebSocketSession session, ServerResponse response);

    void onMessage(WebSocketSession session, String text);

    void onMessage(WebSocketSession session, byte[] bytes);

    /** The peer sent a close frame; the session has answered it. */
    void onClosing(WebSocketSession session, int code, String reason);

    void onFailure(WebSocketSession session, Exception exception, ServerResponse response);
}
