/*
 * A package that builds internal and singleton modules from a React application context.
 */
package unnamed;

import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public interface ModulePackage {
    List createInternalModules(ReactApplicationContext context);

    List createSingletonModules(ReactApplicationContext context);
}
