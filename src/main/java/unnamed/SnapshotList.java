package unnamed;

import java.util.AbstractList;
import java.util.Collection;

/**
 * A read-only copy of the holder's primary collection as it stood when the list was made.
 */
public final class SnapshotList extends AbstractList<Object> {
    private final Object[] items;

    public SnapshotList(MultiRoleHolder holder) {
        this.items = ((Collection) holder.primary).toArray();
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
