/*
 * Immutable holder that pairs an Android Context with an ObjectPool, storing both as they are
 * given.
 */
package unnamed;

import android.content.Context;

public final class ContextComponent {
    public final Context context;
    public final ObjectPool pool;

    public ContextComponent(Context context, ObjectPool pool) {
        this.context = context;
        this.pool = pool;
    }
}
