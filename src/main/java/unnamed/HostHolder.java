package unnamed;

import com.facebook.react.bridge.ReactApplicationContext;

/**
 * Gives the host's React context, or null when there is none.
 */
public interface HostHolder {
    ReactApplicationContext reactContext();
}
