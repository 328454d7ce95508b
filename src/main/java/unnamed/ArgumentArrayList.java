/*
 * Copies the given arguments into an array list that is both an ArgumentList and an
 * ArgumentListRef.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public final class ArgumentArrayList extends ArrayList implements ArgumentListRef, ArgumentList {
    public ArgumentArrayList(Collection arguments) {
        super(arguments);
    }
}
