package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.ProtocolException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.Base64;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Client end of a web socket (RFC 6455) over the streams of an upgraded exchange. It reads text
 * and binary messages, whole or in fragments, and inflates those compressed with a negotiated
 * permessage-deflate (RFC 7692); it answers a ping with a pong, ignores a pong and answers the
 * close frame. It writes masked pong and close frames. Outgoing frames wait in messageQueue until
 * the writer exists.
 */
public final class WebSocketSession {
    private static final String ACCEPT_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final byte[] DEFLATE_TAIL = {0, 0, (byte) 0xff, (byte) 0xff};

    public final WebSocketListener listener;
    /** The Sec-WebSocket-Key value the upgrade request was sent with. */
    public final String key;
    public final ArrayDeque<byte[]> messageQueue = new ArrayDeque<>();
    public DeflateExtensionParams extensions;
    public String name;
    private WebSocketStreams streams;
    private boolean closeQueued;
    private boolean failed;
    private final Inflater inflater = new Inflater(true);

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
        byte[] payload = new byte[2 + text.length];
        payload[0] = (byte) (code >> 8);
        payload[1] = (byte) code;
        System.arraycopy(text, 0, payload, 2, text.length);
        queueFrame(0x88, payload);
    }

    /** Queues one masked control frame, whose payload fits 125 bytes, then flushes. */
    private synchronized void queueFrame(int head, byte[] payload) {
        byte[] frame = new byte[6 + payload.length];
        frame[0] = (byte) head;
        frame[1] = (byte) (0x80 | payload.length);
        byte[] mask = new byte[4];
        RANDOM.nextBytes(mask);
        System.arraycopy(mask, 0, frame, 2, 4);
        for (int i = 0; i < payload.length; i++) {
            frame[6 + i] = (byte) (payload[i] ^ mask[i & 3]);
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
     * Hands each message to the listener, once its last fragment arrives, until the peer's close
     * frame, which is answered with a close frame and ends the loop. Control frames may come
     * between fragments. An end of stream before the close throws EOFException.
     */
    public void loopReader() throws IOException {
        DataInputStream in = new DataInputStream(streams.source);
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        int messageOpcode = 0;
        boolean compressed = false;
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
            boolean deflate = extensions != null && extensions.perMessageDeflate;
            // RSV1 marks a compressed message on its first frame only; RSV2 and RSV3 are unused.
            if ((head & 0x30) != 0 || (head & 0x40) != 0 && (!deflate || opcode != 1 && opcode != 2)) {
                throw new ProtocolException("Unexpected reserved bits in frame " + Integer.toHexString(head));
            } else if (opcode < 3 && (opcode == 0) == (messageOpcode == 0)) {
                throw new ProtocolException(opcode == 0 ? "Continuation frame without a message" : "Message frame inside a message");
            } else if (opcode < 3) {
                if (opcode != 0) {
                    messageOpcode = opcode;
                    compressed = (head & 0x40) != 0;
                }
                message.write(payload);
                if ((head & 0x80) != 0) {
                    byte[] data = compressed ? inflate(message) : message.toByteArray();
                    message.reset();
                    if (messageOpcode == 1) {
                        listener.onMessage(this, new String(data, StandardCharsets.UTF_8));
                    } else {
                        listener.onMessage(this, data);
                    }
                    messageOpcode = 0;
                }
            } else if ((head & 0x80) == 0) {
                throw new ProtocolException("Unexpected fragmented opcode " + opcode);
            } else if (opcode == 9) {
                queueFrame(0x8a, payload);
            } else if (opcode == 10) {
                // A pong needs no answer.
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

    /**
     * Inflates one message: its raw DEFLATE bytes, with 00 00 FF FF put after them. The window
     * carries over to the next message unless the server takes no context over.
     */
    private byte[] inflate(ByteArrayOutputStream message) throws IOException {
        if (extensions.serverNoContextTakeover) {
            inflater.reset();
        }
        message.writeBytes(DEFLATE_TAIL);
        inflater.setInput(message.toByteArray());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            int count;
            do {
                count = inflater.inflate(buffer);
                out.write(buffer, 0, count);
            } while (count > 0 || !inflater.needsInput() && !inflater.finished());
        } catch (DataFormatException e) {
            throw new ProtocolException("Bad compressed message: " + e.getMessage());
        }
        return out.toByteArray();
    }
}
