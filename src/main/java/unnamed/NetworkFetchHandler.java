package unnamed;

/**
 * What a network fetch copies with: the read-buffer pool, the output buffer factory (a holder of
 * kind 3) and the fetcher. Results go to the attempt's consumer as copies of the bytes so far.
 */
public final class NetworkFetchHandler {
    public final PooledByteArrays byteArrayPool;
    public final MultiRoleHolder bufferFactory;
    public final FetchTransport fetcher;

    public NetworkFetchHandler(PooledByteArrays byteArrayPool, MultiRoleHolder bufferFactory, FetchTransport fetcher) {
        this.byteArrayPool = byteArrayPool;
        this.bufferFactory = bufferFactory;
        this.fetcher = fetcher;
    }

    public void onIntermediateResult(PooledOutputStream stream, FetchAttempt attempt) {
        attempt.consumer.onNewResult(stream.toByteArray(), false);
    }

    public void onFinalResult(PooledOutputStream stream, FetchAttempt attempt) {
        RequestContext context = attempt.context;
        context.listener.onUltimateReached(context, "NetworkFetchProducer", true);
        attempt.consumer.onNewResult(stream.toByteArray(), true);
    }
}
