package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.ProtocolException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.Base64;

/**
 * Client end of a web socket (RFC 6455) over the streams of an upgraded exchange. It reads
 * unfragmented, uncompressed text, binary and close frames, and writes masked close frames.
 * Outgoing frames wait in messageQueue until the writer exists.
 */
public final class WebSocketSession {
    private static final String ACCEPT_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private static final SecureRandom RANDOM = new SecureRandom();

    public final WebSocketListener listener;
    /** The Sec-WebSocket-Key value the upgrade request was sent with. */
    public final String key;
    public final ArrayDeque<byte[]> messageQueue = new ArrayDeque<>();
    public DeflateExtensionParams extensions;
    public String name;
    private WebSocketStreams streams;
    private boolean closeQueued;
    private boolean failed;

    public WebSocketSession(WebSocketListener listener, String key) {
        this.listener = listener;
        this.key = key;
    }

    /**
     * Accepts status 101 with "Connection: Upgrade", "Upgrade: websocket" and a
     * Sec-WebSocket-Accept equal to base64(SHA-1(key + GUID)).
     */
    public void checkUpgradeSuccess(ServerResponse response, ExchangeHandle exchange) throws IOException {
        if (response.code != 101) {
            throw new ProtocolException("Expected status 101 but was " + response.code);
        }
        expectHeader(response, "Connection", "Upgrade");
        expectHeader(response, "Upgrade", "websocket");
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("SHA-1").digest((key + ACCEPT_GUID).getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
        String accept = response.headers.get("Sec-WebSocket-Accept");
        if (!Base64.getEncoder().encodeToString(digest).equals(accept)) {
            throw new ProtocolException("Sec-WebSocket-Accept does not match the key: " + accept);
        }
        if (exchange == null) {
            throw new ProtocolException("No exchange to upgrade");
        }
    }

    private static void expectHeader(ServerResponse response, String name, String expected) throws ProtocolException {
        String value = response.headers.get(name);
        if (!expected.equalsIgnoreCase(value)) {
            throw new ProtocolException("Expected " + name + ": " + expected + " but was " + value);
        }
    }

    /** Reports the first failure only, after closing the streams. */
    public void failWebSocket(Exception exception, ServerResponse response) {
        synchronized (this) {
            if (failed) {
                return;
            }
            failed = true;
        }
        if (streams != null) {
            HttpUtils.closeQuietly(streams);
        }
        listener.onFailure(this, exception, response);
    }

    public synchronized void initReaderAndWriter(String name, WebSocketStreams streams) {
        this.name = name;
        this.streams = streams;
        flush();
    }

    /**
     * Queues one masked close frame (later calls do nothing); the reason must fit 123 bytes.
     */
    public synchronized void close(int code, String reason) {
        if (closeQueued) {
            return;
        }
        closeQueued = true;
        byte[] text = reason.getBytes(StandardCharsets.UTF_8);
        byte[] frame = new byte[8 + text.length];
        frame[0] = (byte) 0x88;
        frame[1] = (byte) (0x80 | (2 + text.length));
        byte[] mask = new byte[4];
        RANDOM.nextBytes(mask);
        System.arraycopy(mask, 0, frame, 2, 4);
        frame[6] = (byte) (code >> 8);
        frame[7] = (byte) code;
        System.arraycopy(text, 0, frame, 8, text.length);
        for (int i = 6; i < frame.length; i++) {
            frame[i] ^= mask[(i - 6) & 3];
        }
        messageQueue.add(frame);
        flush();
    }

    private synchronized void flush() {
        if (streams == null) {
            return;
        }
        try {
            for (byte[] frame = messageQueue.poll(); frame != null; frame = messageQueue.poll()) {
                streams.sink.write(frame);
            }
            streams.sink.flush();
        } catch (IOException e) {
            failWebSocket(e, null);
        }
    }

    /**
     * Hands each message to the listener until the peer's close frame, which is answered with a
     * close frame and ends the loop. An end of stream before it throws EOFException.
     */
    public void loopReader() throws IOException {
        DataInputStream in = new DataInputStream(streams.source);
        while (true) {
            int head = in.readUnsignedByte();
            int second = in.readUnsignedByte();
            long length = second & 0x7f;
            if (length == 126) {
                length = in.readUnsignedShort();
            } else if (length == 127) {
                length = in.readLong();
            }
            byte[] mask = new byte[4];
            if ((second & 0x80) != 0) {
                in.readFully(mask);
            }
            byte[] payload = new byte[(int) length];
            in.readFully(payload);
            for (int i = 0; i < payload.length; i++) {
                payload[i] ^= mask[i & 3];
            }
            int opcode = head & 0x0f;
            if ((head & 0xf0) != 0x80 || opcode == 0) {
                throw new ProtocolException("Fragmented or compressed frames are not supported");
            } else if (opcode == 1) {
                listener.onMessage(this, new String(payload, StandardCharsets.UTF_8));
            } else if (opcode == 2) {
                listener.onMessage(this, payload);
            } else if (opcode == 8) {
                int code = payload.length < 2 ? 1005 : (payload[0] & 0xff) << 8 | (payload[1] & 0xff);
                String reason = payload.length < 2 ? "" : new String(payload, 2, payload.length - 2, StandardCharsets.UTF_8);
                listener.onClosing(this, code, reason);
                close(code == 1005 ? 1000 : code, "");
                HttpUtils.closeQuietly(streams);
                return;
            } else {
                throw new ProtocolException("Unexpected opcode " + opcode);
            }
        }
    }
}
