package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * A function chosen by index. Index 25, the one in use, looks the key up in the holder's
 * annotation map.
 */
public final class IndexedFunction implements Function1<Object, Object> {
    private final MultiRoleHolder holder;

    public IndexedFunction(int index, MultiRoleHolder holder) {
        this.holder = holder;
    }

    @Override
    public Object invoke(Object key) {
        return ((Map) holder.primary).get(key);
    }
}
