/*
 * A raw List that also carries ArgumentListMarker; ArgumentArrayList implements it.
 */
package unnamed;

import java.util.List;

public interface ArgumentList extends List, ArgumentListMarker {
}
