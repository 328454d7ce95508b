/*
 * Supplies a Bundle holding the state to save when asked.
 */
package unnamed;

import android.os.Bundle;

public interface StateSnapshotProvider {
    Bundle saveState();
}
