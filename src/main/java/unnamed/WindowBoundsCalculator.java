/*
 * Declares one call that gives the visible frame of an Android Activity as a Rect.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;

public interface WindowBoundsCalculator {
    Rect getVisibleFrameRect(Activity activity);
}
