package unnamed;

import java.util.List;

/**
 * The one module that stands for all the lazy packages.
 */
public final class CorePackage {
    public List packages;
}
