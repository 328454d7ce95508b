/*
 * Tests the web socket upgrade and reader, network fetch copying, byte decoding, Content-Range
 * parsing and the OpenSSL socket adapter. The test class is itself every listener and the
 * transport. Each callback appends a line to log, so assertions compare the exact order of events.
 * upgrade builds a fresh WebSocketSession with one frame already queued, feeds scripted server
 * bytes through MultiRoleHolder.onResponse and returns what the client wrote.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;
import org.junit.Test;

public class NetworkTest implements WebSocketListener, FetchConsumer, RequestListener, FetchTransport {
    // The key and accept value of the example in RFC 6455, section 1.3.
    private static final String KEY = "dGhlIHNhbXBsZSBub25jZQ==";
    private static final String ACCEPT = "s3pPLMBiTxaQ9kYGzzhZRbK+xOo=";
    private final List<String> log = new ArrayList<>();
    private final RequestContext context = new RequestContext(this);
    /**
     * Set by the response's close callback, showing that a rejected upgrade closed the body.
     */
    private boolean bodyClosed;
    private WebSocketSession session;

    public void onOpen(WebSocketSession s, ServerResponse r) { log.add("open"); }
    public void onMessage(WebSocketSession s, String text) { log.add("text " + text); }
    public void onMessage(WebSocketSession s, byte[] bytes) { log.add("bytes " + bytes.length); }
    public void onClosing(WebSocketSession s, int code, String reason) { log.add("closing " + code + " " + reason); }
    /**
     * The last word shows whether a response came with the failure: true for a rejected upgrade,
     * false for stream or reader errors.
     */
    public void onFailure(WebSocketSession s, Exception e, ServerResponse r) { log.add("failure " + e.getClass().getSimpleName() + " " + (r != null)); }
    public void onProgress(float progress) { log.add("progress " + progress); }
    public void onNewResult(byte[] bytes, boolean isLast) { log.add((isLast ? "final " : "partial ") + bytes.length); }
    public void onFailure(Throwable t) { log.add("failure " + t.getMessage() + " " + context.extras); }
    public void onCancellation() { log.add("cancellation"); }
    public void onCancelled(RequestContext c, String producer) { log.add("cancelled " + producer); }
    public void onFailed(RequestContext c, String producer, Throwable t, Map extras) { log.add("failed " + context.extras); }
    public void onUltimateReached(RequestContext c, String producer, boolean ok) { log.add("ultimate " + ok); }
    public void onFetchCompletion(FetchAttempt attempt) { log.add("completion"); }

    /** Runs the upgrade on in-memory streams and returns what the client wrote. */
    private byte[] upgrade(int code, String accept, String extensions, int... input) {
        // Input bytes are given as ints so values above 0x7f need no casts; each is cut to its low
        // byte.
        byte[] in = new byte[input.length];
        for (int i = 0; i < in.length; i++) {
            in[i] = (byte) input[i];
        }
        session = new WebSocketSession(this, KEY);
        // A marker frame queued before the streams exist: an accepted upgrade writes it first, and
        // an unacceptable extension discards it.
        session.messageQueue.add(new byte[]{42});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        HeaderList headers = new HeaderList("Upgrade", "websocket", "Connection", "upgrade",
                "Sec-WebSocket-Accept", accept, "Sec-WebSocket-Extensions", extensions);
        ExchangeHandle exchange = new ExchangeHandle(new WebSocketStreams(new ByteArrayInputStream(in), out));
        OutgoingRequest request = new OutgoingRequest(new WebAddress("wss://u:p@example.com:8443/chat?t=1"));
        // The whole upgrade, open, read loop and close run on this thread, so every callback has
        // been logged once this returns.
        new MultiRoleHolder(session, request, 0, false)
                .onResponse(null, new ServerResponse(code, headers, exchange, () -> bodyClosed = true));
        return out.toByteArray();
    }

    /**
     * Reads a client close frame. It checks the opcode byte 0x88 and a masked length equal to the
     * bytes after the 2-byte head and the 4-byte mask. It then unmasks the code with mask bytes 0
     * and 1; for example, 1000 is sent as 0x03, 0xE8, each XORed with its mask byte.
     */
    private static int closeCode(byte[] frame) {
        assertEquals((byte) 0x88, frame[0]);
        assertEquals(frame.length - 6, frame[1] & 0x7f);
        return ((frame[6] ^ frame[2]) & 0xff) << 8 | ((frame[7] ^ frame[3]) & 0xff);
    }

    @Test
    public void webSocketUpgradeOpensReadsAndAnswersTheClose() {
        // In the frames, 0x81 is a final text frame of 2 bytes, hi. 0x82 0x81 is a final binary
        // frame of length 1, masked with 1, 2, 3, 4. 0x88 is a close with code 0x03E8, which is
        // 1000, and reason bye.
        byte[] out = upgrade(101, ACCEPT, "permessage-deflate; server_max_window_bits=10",
                0x81, 2, 'h', 'i', 0x82, 0x81, 1, 2, 3, 4, 5, 0x88, 5, 3, 0xe8, 'b', 'y', 'e');
        assertEquals(Arrays.asList("open", "text hi", "bytes 1", "closing 1000 bye"), log);
        assertEquals(10, (int) session.extensions.serverMaxWindowBits);
        // The name is a fixed prefix plus the redacted address, with user, password, path and
        // query gone.
        assertEquals("unnamed/1.0 WebSocket wss://example.com:8443/...", session.name);
        assertEquals(42, out[0]);
        // After the queued 42 comes the close reply, which echoes code 1000.
        assertEquals(1000, closeCode(Arrays.copyOfRange(out, 1, out.length)));
        // Stream end without a close frame fails the socket; 8 and 15 (quoted too) are accepted.
        for (String ok : new String[]{"permessage-deflate; server_max_window_bits=8", "permessage-deflate;server_max_window_bits=\"15\""}) {
            log.clear();
            // With no server bytes, the reader hits the end of the stream before any close, so
            // only the queued frame is written and no close reply follows.
            assertArrayEquals(new byte[]{42}, upgrade(101, ACCEPT, ok));
            assertEquals(Arrays.asList("open", "failure EOFException false"), log);
        }
    }

    @Test
    public void webSocketReaderInflatesJoinsFragmentsAndAnswersPings() {
        // RFC 7692's "Hello" twice, the second through the kept window; then "Hello" in two
        // fragments with a ping between them.
        byte[] out = upgrade(101, ACCEPT, "permessage-deflate", 0xc1, 7, 0xf2, 0x48, 0xcd, 0xc9, 0xc9, 0x07, 0,
                0xc1, 5, 0xf2, 0, 0x11, 0, 0, 0x01, 3, 'H', 'e', 'l', 0x89, 2, 'p', 'q', 0x80, 2, 'l', 'o',
                0x88, 2, 3, 0xe8);
        // 0xc1 sets FIN, RSV1 and the text opcode, marking a whole compressed message. 0x01 starts
        // an uncompressed text message that 0x80 ends, and the ping 0x89 between them is answered
        // at once.
        assertEquals(Arrays.asList("open", "text Hello", "text Hello", "text Hello", "closing 1000 "), log);
        // out[1] begins the pong: 0x8a, then 0x82 for a masked 2-byte payload. Its mask sits at 3
        // to 6 and the echoed pq at 7 and 8, so the close reply starts at 9.
        assertEquals((byte) 0x8a, out[1]);
        assertEquals((byte) 0x82, out[2]);
        assertEquals("pq", new String(new byte[]{(byte) (out[7] ^ out[3]), (byte) (out[8] ^ out[4])}));
        assertEquals(1000, closeCode(Arrays.copyOfRange(out, 9, out.length)));
        // Without a negotiated deflate, a compressed frame fails the socket.
        log.clear();
        // RSV1 without a negotiated deflate is a reserved-bit error, reported with no response.
        upgrade(101, ACCEPT, "", 0xc1, 1, 0);
        assertEquals(Arrays.asList("open", "failure ProtocolException false"), log);
    }

    @Test
    public void badUpgradeFailsTheSocketAndClosesTheResponse() {
        // Status 200 fails the upgrade check, which reports the failure with the response and
        // closes its body.
        upgrade(200, ACCEPT, "");
        assertTrue(bodyClosed);
        assertEquals(Arrays.asList("failure ProtocolException true"), log);
        log.clear();
        new MultiRoleHolder(new WebSocketSession(this, KEY), null, 0, false).onFailure(null, new IOException());
        assertEquals(Arrays.asList("failure IOException false"), log);
    }

    @Test
    public void unacceptableExtensionsClearTheQueueAndCloseWith1010() {
        // Rejected in turn: a client parameter, an unknown parameter, a repeated parameter, window
        // bits 7 and 16 outside 8 to 15, the extension given twice, and an unknown extension.
        for (String bad : new String[]{"permessage-deflate; client_max_window_bits=10", "permessage-deflate; x=1",
                "permessage-deflate; server_no_context_takeover; server_no_context_takeover",
                "permessage-deflate; server_max_window_bits=7", "permessage-deflate; server_max_window_bits=16",
                "permessage-deflate, permessage-deflate", "x-webkit-deflate-frame"}) {
            byte[] out = upgrade(101, ACCEPT, bad);
            // The first bytes written are the 1010 close, so the queued marker was dropped rather
            // than sent.
            assertEquals(bad, 1010, closeCode(out));
            assertEquals(0, session.messageQueue.size());
        }
    }

    @Test
    public void networkFetchCopiesWithProgressAndReportsCancellationAndFailure() throws IOException {
        PooledByteArrays pool = new PooledByteArrays();
        ChunkPool chunks = new ChunkPool(16, 64);
        NetworkFetchHandler handler = new NetworkFetchHandler(pool, new MultiRoleHolder(chunks, new ByteStreams()), this);
        MultiRoleHolder holder = new MultiRoleHolder(new FetchAttempt(context, this), handler, 0, false);
        // 100 bytes, read at most 40 at a time, arrive as 40, 80 and 100 bytes. Each is followed
        // by progress as a share of the known 100, so 40/100 gives 0.4. The final result comes
        // after completion and the ultimate callback.
        holder.copyStreamWithProgress(chunked(new byte[100], 40), 100);
        assertEquals(Arrays.asList("partial 40", "progress 0.4", "partial 80", "progress 0.8", "partial 100",
                "progress 1.0", "completion", "ultimate true", "final 100"), log);
        log.clear();
        // Unknown length: the stream starts at the smallest bucket and grows.
        holder.copyStreamWithProgress(new ByteArrayInputStream(new byte[50000]), 0);
        assertEquals("progress " + (1F - (float) Math.exp(-1)), log.get(7));
        assertEquals("final 50000", log.get(10));
        log.clear();
        holder.onNetworkFetchSuccess();
        holder.onNetworkFetchFailure(new IOException("down"));
        // Extras are empty when the request listener hears of the failure and hold network=default
        // by the time the consumer does.
        assertEquals(Arrays.asList("cancelled NetworkFetchProducer", "cancellation", "failed {}", "ultimate false",
                "failure down {network=default}"), log);
    }

    @Test
    public void fetchReleasesBufferAndStreamWhenReadingThrows() {
        PooledByteArrays pool = new PooledByteArrays();
        ChunkPool chunks = new ChunkPool(16, 64);
        NetworkFetchHandler handler = new NetworkFetchHandler(pool, new MultiRoleHolder(chunks, new ByteStreams()), this);
        byte[][] seen = new byte[1][];
        // The first read fills 10 bytes with 7 and records the buffer; any later read throws.
        InputStream failing = new InputStream() {
            public int read() { return 0; }
            public int read(byte[] b) throws IOException {
                if (seen[0] != null) throw new IOException("reset");
                seen[0] = b;
                Arrays.fill(b, 0, 10, (byte) 7);
                return 10;
            }
        };
        MultiRoleHolder holder = new MultiRoleHolder(new FetchAttempt(context, this), handler, 0, false);
        assertThrows(IOException.class, () -> holder.copyStreamWithProgress(failing, 0));
        // Although copying threw, the read buffer went back to the byte pool. The 16-byte chunk
        // holding the 10 copied bytes went back to the chunk pool.
        assertSame(seen[0], pool.get(16384));
        assertEquals(7, ((byte[]) chunks.get(16))[9]);
    }

    private static InputStream chunked(byte[] data, int max) {
        return new ByteArrayInputStream(data) {
            public int read(byte[] b) { return read(b, 0, Math.min(max, b.length)); }
        };
    }

    @Test
    public void decodeBytesJoinsSplitCharactersAndDropsUndecodable() {
        MultiRoleHolder holder = new MultiRoleHolder(StandardCharsets.UTF_8);
        // The incomplete euro sign prefix E2 82 is held back, so of the first three bytes only A
        // is decoded; x lies beyond the count.
        assertEquals("A", holder.decodeBytes(3, new byte[]{'A', (byte) 0xe2, (byte) 0x82, 'x'}));
        assertEquals("\u20ac", holder.decodeBytes(1, new byte[]{(byte) 0xac}));
        // A chunk containing the invalid byte FF yields nothing, its valid bytes included, and the
        // next chunk decodes normally.
        assertEquals("", holder.decodeBytes(5, new byte[]{'a', (byte) 0xff, 'b', 'c', 'd'}));
        assertEquals("z", holder.decodeBytes(1, new byte[]{'z'}));
    }

    @Test
    public void contentRangeParsesAndRejectsBadHeaders() {
        ContentRange range = NativeBridgeHelper.parseContentRange("bytes 0-99/200");
        assertEquals(0, range.start);
        assertEquals("99", NativeBridgeHelper.toEndString(range.end));
        assertEquals("", NativeBridgeHelper.toEndString(NativeBridgeHelper.parseContentRange("bytes 10-99/100").end));
        assertEquals(null, NativeBridgeHelper.parseContentRange(null));
        // Rejected: a start equal to the end, an end not below the total, a unit other than bytes,
        // a missing total and a non-numeric start.
        for (String bad : new String[]{"bytes 5-5/10", "bytes 0-99/99", "items 0-1/2", "bytes 0-99", "bytes a-1/2"}) {
            Exception e = assertThrows(IllegalArgumentException.class, () -> NativeBridgeHelper.parseContentRange(bad));
            assertEquals("Invalid Content-Range header value: \"" + bad + "\"", e.getMessage());
        }
    }

    @Test
    public void openSslAdapterFindsTheSuperclassByName() throws Exception {
        SSLContext tls = SSLContext.getInstance("TLS", Conscrypt.newProvider());
        tls.init(null, null, null);
        NativeBridgeHelper helper = new NativeBridgeHelper(0);
        SSLSocket socket = (SSLSocket) tls.getSocketFactory().createSocket();
        // The adapter walks the Conscrypt socket's class hierarchy and finds OpenSSLSocketImpl by
        // name.
        assertSame(Class.forName("org.conscrypt.OpenSSLSocketImpl"),
                ((OpenSslSocketAdapter) helper.createOpenSslWrapper(socket)).socketClass);
        SSLContext jdk = SSLContext.getInstance("TLS", "SunJSSE");
        jdk.init(null, null, null);
        SSLSocket plain = (SSLSocket) jdk.getSocketFactory().createSocket();
        AssertionError e = assertThrows(AssertionError.class, () -> helper.createOpenSslWrapper(plain));
        assertEquals("No OpenSSLSocketImpl superclass of socket of type " + plain.getClass(), e.getMessage());
        assertEquals(false, helper.isConscryptSocket(socket));
    }
}
