package unnamed;

import java.util.Collections;
import java.util.List;

public final class CommonUtils {
    private CommonUtils() {
    }

    public static List listOf(Object element) {
        return Collections.singletonList(element);
    }
}
