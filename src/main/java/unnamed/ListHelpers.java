/*
 * Delegates single to IterableUtils.single: exactly one element, or it throws.
 */
package unnamed;

import java.util.List;

public final class ListHelpers {
    private ListHelpers() {
    }

    public static Object single(List items) {
        return IterableUtils.single(items);
    }
}
