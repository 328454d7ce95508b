/*
 * Wraps the list of qualified-name entries; the constructor keeps the caller's list, not a copy.
 */
package unnamed;

import java.util.List;

public final class QualifiedNameTable {
    public final List<QualifiedNameEntry> entries;

    public QualifiedNameTable(List<QualifiedNameEntry> entries) {
        this.entries = entries;
    }
}
