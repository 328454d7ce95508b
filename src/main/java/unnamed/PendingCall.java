package unnamed;

/**
 * A call whose response is delivered to a {@link ResponseCallback}.
 */
public interface PendingCall {
}
