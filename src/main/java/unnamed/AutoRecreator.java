package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Registers itself with the holder's registry under "androidx.savedstate.Restarter" and saves
 * the recorded class names under "classes".
 */
public final class AutoRecreator implements StateSnapshotProvider {
    public final LinkedHashSet<String> classes = new LinkedHashSet<>();

    public AutoRecreator(MultiRoleHolder holder) {
        holder.registerSavedStateProvider("androidx.savedstate.Restarter", this);
    }

    @Override
    public Bundle saveState() {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("classes", new ArrayList<>(classes));
        return bundle;
    }
}
