package unnamed;

/**
 * One network fetch: the request it serves and the consumer its outcome goes to.
 */
public final class FetchAttempt {
    public final RequestContext context;
    public final FetchConsumer consumer;

    public FetchAttempt(RequestContext context, FetchConsumer consumer) {
        this.context = context;
        this.consumer = consumer;
    }
}
