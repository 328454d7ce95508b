package unnamed;

import java.util.List;

/**
 * NativeBridgeHelper's name for IntersectionBuilder; INSTANCE is the same object.
 */
public interface Intersector {
    Intersector INSTANCE = IntersectionBuilder.instance;

    PlainType intersect(List types);
}
