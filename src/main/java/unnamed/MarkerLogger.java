package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the markers it is given, in order; the details are not kept.
 */
public final class MarkerLogger {
    public final List<String> markers = new ArrayList<>();

    public void log(String marker, Object details) {
        markers.add(marker);
    }
}
