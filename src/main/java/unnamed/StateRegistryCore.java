package unnamed;

import android.os.Bundle;

import java.util.LinkedHashMap;

/**
 * The state of a saved-state registry. Saving is allowed until a caller clears
 * allowingSavingState.
 */
public final class StateRegistryCore {
    public final Object lock = new Object();
    public final LinkedHashMap providers = new LinkedHashMap();
    public final StateOwner owner;
    public boolean attached;
    public boolean restored;
    public Bundle restoredState;
    public boolean allowingSavingState = true;

    public StateRegistryCore(StateOwner owner) {
        this.owner = owner;
    }

    public void performAttach() {
        attached = true;
    }
}
