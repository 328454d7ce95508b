/*
 * Forwards sizeOrDefault to CollectionUtils, giving a collection's size and 10 for any other
 * iterable.
 */
package unnamed;

public final class CollectionSizes {
    private CollectionSizes() {
    }

    public static int sizeOrDefault(Iterable items) {
        return CollectionUtils.sizeOrDefault(items);
    }
}
