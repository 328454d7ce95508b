package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function1;

public final class IterableUtils {
    private IterableUtils() {
    }

    /**
     * Joins the items, each passed through transform when there is one. A set bit in mask
     * means the argument is left at its default: bit 0 separator ", ", bit 1 prefix "",
     * bit 2 postfix "", bit 5 no transform.
     */
    public static String joinToString(Iterable items, String separator, String prefix, String postfix,
            Function1 transform, int mask) {
        StringBuilder builder = new StringBuilder((mask & 2) != 0 || prefix == null ? "" : prefix);
        int count = 0;
        for (Object item : items) {
            if (count++ > 0) {
                builder.append((mask & 1) != 0 ? ", " : separator);
            }
            builder.append((mask & 32) != 0 || transform == null ? String.valueOf(item) : transform.invoke(item));
        }
        return builder.append((mask & 4) != 0 || postfix == null ? "" : postfix).toString();
    }

    /**
     * The only element of the list; an empty list or one with more elements fails.
     */
    public static Object single(List items) {
        Iterator iterator = items.iterator();
        if (!iterator.hasNext()) {
            throw new NoSuchElementException("List is empty.");
        }
        Object element = iterator.next();
        if (iterator.hasNext()) {
            throw new IllegalArgumentException("List has more than one element.");
        }
        return element;
    }
}
