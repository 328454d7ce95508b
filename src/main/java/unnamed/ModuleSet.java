/*
 * Pairs a module list with a singleton module list; both are untyped Lists.
 */
package unnamed;

import java.util.List;

public final class ModuleSet {
    public final List modules;
    public final List singletonModules;

    public ModuleSet(List modules, List singletonModules) {
        this.modules = modules;
        this.singletonModules = singletonModules;
    }
}
