package unnamed;

/**
 * Receives the outcome of one fetch: progress, results (the last one final), failure or cancellation.
 */
public interface FetchConsumer {
    void onProgress(float progress);

    void onNewResult(byte[] bytes, boolean isLast);

    void onFailure(Throwable throwable);

    void onCancellation();
}
