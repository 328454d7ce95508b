package unnamed;

import java.util.ArrayList;

/**
 * What a TypeCheckState takes as its context. Both MultiRoleHolder and NativeBridgeHelper are one.
 */
public interface TypeCheckerContext {
    ResolvedType createIntersectionType(ArrayList types);
}
