package unnamed;

import java.io.IOException;

/**
 * Receives the outcome of a pending call: the response, or the failure that prevented one.
 */
public interface ResponseCallback {
    void onFailure(PendingCall call, IOException exception);

    void onResponse(PendingCall call, ServerResponse response);
}
