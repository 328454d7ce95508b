/*
 * A request reduced to the single web address it targets.
 */
package unnamed;

public final class OutgoingRequest {
    public final WebAddress url;

    public OutgoingRequest(WebAddress url) {
        this.url = url;
    }
}
