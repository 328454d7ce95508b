/*
 * Holds the strings that entries point into by index; keeps the caller's list.
 */
package unnamed;

import java.util.List;

public final class StringTable {
    public final List<String> strings;

    public StringTable(List<String> strings) {
        this.strings = strings;
    }
}
