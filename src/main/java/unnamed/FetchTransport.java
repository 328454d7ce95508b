package unnamed;

/**
 * The fetcher that produced the response, told when its body has been read to the end.
 */
public interface FetchTransport {
    void onFetchCompletion(FetchAttempt attempt);
}
