/*
 * Carries a request's listener, fixed at construction, and a mutable map of extra values.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class RequestContext {
    public final RequestListener listener;
    public final Map<String, Object> extras = new HashMap<>();

    public RequestContext(RequestListener listener) {
        this.listener = listener;
    }

    /**
     * Synchronized on the context; putting a key again replaces its earlier value.
     */
    public synchronized void putExtra(String key, Object value) {
        extras.put(key, value);
    }
}
