/*
 * A name split into package segments and class segments, plus a local flag. The constructor stores
 * the lists as given, without copying them.
 */
package unnamed;

import java.util.List;

public final class NameParts {
    public final List<String> packageParts;
    public final List<String> classParts;
    public final boolean local;

    public NameParts(List<String> packageParts, List<String> classParts, boolean local) {
        this.packageParts = packageParts;
        this.classParts = classParts;
        this.local = local;
    }
}
