/*
 * Callback given a view, its insets and its relative padding, returning insets.
 */
package unnamed;

import android.view.View;

public interface InsetsListener {
    SystemInsets applyRelativePadding(View view, SystemInsets insets, PaddingState padding);
}
