package unnamed;

import java.util.Map;

public interface RequestListener {
    void onCancelled(RequestContext context, String producer);

    void onFailed(RequestContext context, String producer, Throwable throwable, Map extras);

    /** The producer that ends the request finished, successfully or not. */
    void onUltimateReached(RequestContext context, String producer, boolean successful);
}
