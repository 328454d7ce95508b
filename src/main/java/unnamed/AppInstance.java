package unnamed;

import android.content.Context;

/**
 * An app instance: its application context, and a name and app id that key its persisted data.
 */
public final class AppInstance {
    public final Context applicationContext;
    private final String name;
    private final String appId;
    public boolean deleted;

    public AppInstance(Context context, String name, String appId) {
        this.applicationContext = context.getApplicationContext();
        this.name = name;
        this.appId = appId;
    }

    public void checkNotDeleted() {
        if (deleted) {
            Checks.illegalState("AppInstance was deleted");
        }
    }

    public String persistenceKey() {
        return name + "+" + appId;
    }
}
