/*
 * Static helpers: a one-element immutable list from Collections.singletonList, plus two forwards
 * to TypeSystemOps for the error-type check and the upper bound of a flexible type.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class CommonUtils {
    private CommonUtils() {
    }

    public static List listOf(Object element) {
        return Collections.singletonList(element);
    }

    public static boolean isErrorType(ResolvedType type) {
        return TypeSystemOps.isErrorType(type);
    }

    public static PlainType upperBoundIfFlexible(ResolvedType type) {
        return TypeSystemOps.upperBoundIfFlexible(type);
    }
}
