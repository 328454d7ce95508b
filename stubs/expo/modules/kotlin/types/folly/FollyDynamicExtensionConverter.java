// Stand-in for Expo modules' FollyDynamicExtensionConverter: keeps an object that the JS side
// can't hold and hands back the string key that finds it again.
package expo.modules.kotlin.types.folly;

import java.util.HashMap;
import java.util.Map;

public final class FollyDynamicExtensionConverter {
    public static final FollyDynamicExtensionConverter INSTANCE = new FollyDynamicExtensionConverter();

    private final Map<String, Object> objects = new HashMap<>();

    private FollyDynamicExtensionConverter() {
    }

    public synchronized Object put(Object value) {
        String key = String.valueOf(objects.size());
        objects.put(key, value);
        return key;
    }
}
