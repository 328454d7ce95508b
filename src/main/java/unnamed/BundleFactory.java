package unnamed;

import android.os.Bundle;

import kotlin.Pair;

public final class BundleFactory {
    private BundleFactory() {
    }

    /**
     * A bundle holding each pair's second value, which must be a bundle, under its first.
     */
    public static Bundle bundleOf(Pair[] pairs) {
        Bundle bundle = new Bundle(pairs.length);
        for (Pair pair : pairs) {
            bundle.putBundle((String) pair.getFirst(), (Bundle) pair.getSecond());
        }
        return bundle;
    }
}
