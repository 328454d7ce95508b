package unnamed;

import android.os.Bundle;

public final class BundleReader {
    private BundleReader() {
    }

    /**
     * The bundle stored under key; fails when there is none or the value is not a bundle.
     */
    public static Bundle requireBundle(String key, Bundle bundle) {
        Bundle value = bundle.getBundle(key);
        if (value == null) {
            Requirements.fail("No bundle under the key '" + key + "'");
        }
        return value;
    }
}
