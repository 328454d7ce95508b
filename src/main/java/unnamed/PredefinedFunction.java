/*
 * Fixed enhancement data for one function: an enhancement for its return type, a list for its
 * parameters, and integer flags.
 */
package unnamed;

import java.util.List;

public final class PredefinedFunction {
    public final TypeEnhancement returnEnhancement;
    public final List parameterEnhancements;
    public final int flags;

    public PredefinedFunction(TypeEnhancement returnEnhancement, List parameterEnhancements, int flags) {
        this.returnEnhancement = returnEnhancement;
        this.parameterEnhancements = parameterEnhancements;
        this.flags = flags;
    }
}
