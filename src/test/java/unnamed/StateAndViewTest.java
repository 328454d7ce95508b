/*
 * Robolectric tests that drive MultiRoleHolder as a saved-state registry over a lifecycle owner,
 * as an auto-recreate hook and as a React host lifecycle tracker, and that check
 * NativeBridgeHelper's pointer-event resolution, visible window frame and relative padding. Each
 * test builds its own holder, so only the Robolectric application is shared between tests. Restore
 * is accepted once, only while the owner is INITIALIZED or CREATED, and consuming restored state
 * before any restore fails.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.facebook.react.common.LifecycleState.*;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import com.facebook.react.bridge.ReactContext;

import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;

@RunWith(RobolectricTestRunner.class)
public class StateAndViewTest {
    /**
     * Outer bundle key under which the registry nests one bundle per provider; performRestore
     * reads it and saveState writes it.
     */
    private static final String KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";
    /**
     * Provider key that the holder also exposes through getSavedStateHandlesProvider once it is
     * registered.
     */
    private static final String HANDLES = "androidx.lifecycle.internal.SavedStateHandlesProvider";
    private final Application app = RuntimeEnvironment.getApplication();

    static Bundle bundle(String key, Bundle value) {
        Bundle bundle = new Bundle();
        bundle.putBundle(key, value);
        return bundle;
    }

    /**
     * The owner's stage is what performRestore checks, so a test chooses the allowed or rejected
     * path by picking the stage here.
     */
    static MultiRoleHolder controller(LifecycleStage stage) {
        StateOwner owner = new StateOwner();
        owner.currentState = stage;
        return new MultiRoleHolder(new StateRegistryCore(owner), 26);
    }

    /**
     * Returns the exception message so callers can compare the exact text.
     */
    static String fails(Runnable action) {
        return assertThrows(IllegalStateException.class, action::run).getMessage();
    }

    @Test
    public void savedState() {
        MultiRoleHolder holder = controller(LifecycleStage.CREATED);
        // The restored bundle carries a and b under the keys "a" and "b"; fresh is what provider
        // "b" will save in place of the restored b.
        Bundle a = new Bundle(), b = new Bundle(), fresh = new Bundle(), restored = bundle("a", a);
        restored.putBundle("b", b);
        holder.resetState();
        // Restore alone registers nothing, so the handles provider is still null until it is
        // registered by its key.
        holder.performRestore(bundle(KEY, restored));
        assertNull(holder.getSavedStateHandlesProvider());
        StateSnapshotProvider handles = Bundle::new;
        holder.registerSavedStateProvider("b", () -> fresh);
        holder.registerSavedStateProvider(HANDLES, handles);
        assertSame(handles, holder.getSavedStateHandlesProvider());
        // A second registration under a key already taken throws instead of replacing the
        // provider.
        assertThrows(IllegalArgumentException.class, () -> holder.registerSavedStateProvider("b", handles));
        Bundle out = new Bundle();
        // Save merges restored entries that were not consumed with every provider's output; on a
        // clash ("b") the provider's bundle wins.
        holder.saveState(out);
        assertEquals(Set.of("a", "b", HANDLES), out.getBundle(KEY).keySet());
        assertSame(fresh, out.getBundle(KEY).getBundle("b"));
        // Consuming removes the entry, so a second consume of the same key gives null rather than
        // the bundle again.
        assertSame(a, holder.consumeRestoredStateForKey("a"));
        assertNull(holder.consumeRestoredStateForKey("a"));
        assertSame(b, holder.consumeRestoredStateForKey("b"));
        // Once the last restored entry is consumed, the registry drops its restored bundle
        // altogether.
        assertNull(((StateRegistryCore) holder.primary).restoredState);
        // With "a" and "b" both consumed, only provider output is saved.
        holder.saveState(out = new Bundle());
        assertEquals(Set.of("b", HANDLES), out.getBundle(KEY).keySet());
    }

    @Test
    public void restoreRules() {
        MultiRoleHolder holder = controller(LifecycleStage.CREATED);
        // Consuming before any restore is an IllegalStateException, not a null result.
        fails(() -> holder.consumeRestoredStateForKey("a"));
        // A bundle without KEY still counts as a restore, so later lookups return null and nothing
        // is written on save.
        holder.performRestore(bundle("other", new Bundle()));
        assertNull(holder.consumeRestoredStateForKey("a"));
        Bundle out = new Bundle();
        holder.saveState(out);
        assertTrue(out.isEmpty());
        assertEquals("SavedStateRegistry was already restored.", fails(() -> holder.performRestore(null)));
        assertEquals("performRestore cannot be called when owner is STARTED",
                fails(() -> controller(LifecycleStage.STARTED).performRestore(null)));
        // INITIALIZED passes the stage check; the failure here comes from KEY mapping to a null
        // bundle.
        assertThrows(IllegalArgumentException.class,
                () -> controller(LifecycleStage.INITIALIZED).performRestore(bundle(KEY, null)));
    }

    @Test
    public void autoRecreate() {
        MultiRoleHolder controller = controller(LifecycleStage.CREATED);
        // The inner holder takes the auto-recreate role; its primary registry decides whether
        // enabling is allowed.
        MultiRoleHolder holder = (MultiRoleHolder) controller.secondary;
        holder.enableAutoRecreate();
        // Enabling twice still records the class once, as the single-element list below shows.
        holder.enableAutoRecreate();
        Bundle out = new Bundle();
        controller.saveState(out);
        assertEquals(List.of(RecreatedComponent.class.getName()),
                out.getBundle(KEY).getBundle("androidx.savedstate.Restarter").getStringArrayList("classes"));
        ((StateRegistryCore) holder.primary).allowingSavingState = false;
        // With saving no longer allowed, enabling is refused with this message.
        assertEquals("Can not perform this action after onSaveInstanceState", fails(holder::enableAutoRecreate));
    }

    @Test
    public void hostTeardown() {
        // The logger records which ReactContext host callbacks the holder calls; secondary holds
        // the current LifecycleState.
        MarkerLogger logger = new MarkerLogger();
        MultiRoleHolder holder = new MultiRoleHolder(logger);
        ReactContext context = new ReactContext(app);
        holder.secondary = RESUMED;
        holder.updateLifecycleState(context);
        holder.secondary = BEFORE_RESUME;
        holder.updateLifecycleState(context);
        holder.secondary = RESUMED;
        holder.updateLifecycleState(null);
        String destroy = "ReactContext.onHostDestroy()";
        // Across the three calls the logger sees one pause and two destroys, in that order.
        assertEquals(List.of("ReactContext.onHostPause()", destroy, destroy), logger.markers);
        // The last call, with a null context, still leaves the state at BEFORE_CREATE.
        assertEquals(BEFORE_CREATE, holder.secondary);
    }

    /**
     * A View that reports a fixed PointerEvents value, so the resolver can be checked for each
     * enum constant.
     */
    static final class Touchable extends View implements PointerEventsView {
        final PointerEvents events;

        Touchable(PointerEvents events) {
            super(RuntimeEnvironment.getApplication());
            this.events = events;
        }

        public PointerEvents getPointerEvents() {
            return events;
        }
    }

    @Test
    public void pointerEvents() {
        // A view that does not implement PointerEventsView resolves to AUTO.
        assertEquals(HitTestMode.AUTO, NativeBridgeHelper.resolvePointerEvents(new View(app)));
        // Expected mode for a disabled view, indexed by ordinal; a disabled view resolves only to
        // NONE or BOX_NONE.
        String[] disabled = {"NONE", "BOX_NONE", "NONE", "BOX_NONE"};
        for (PointerEvents events : PointerEvents.values()) {
            View view = new Touchable(events);
            // An enabled view keeps its mode, matched by name since the two enums share constant
            // names.
            assertEquals(events.name(), NativeBridgeHelper.resolvePointerEvents(view).name());
            view.setEnabled(false);
            assertEquals(disabled[events.ordinal()], NativeBridgeHelper.resolvePointerEvents(view).name());
        }
    }

    @Test
    public void visibleFrame() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Resources res = activity.getResources();
        // The navigation bar height is used so the real display size differs from the window size
        // by exactly one bar.
        int bar = res.getDimensionPixelSize(res.getIdentifier("navigation_bar_height", "dimen", "android"));
        ShadowDisplay display = shadowOf(activity.getWindowManager().getDefaultDisplay());
        WindowBoundsCalculator frames = NativeBridgeHelper.getInstance();
        display.setRealHeight(470 + bar);
        // The frame follows the real display size, here 320 by 470 plus the bar.
        assertEquals(new Rect(0, 0, 320, 470 + bar), frames.getVisibleFrameRect(activity));
        display.setRealHeight(470);
        assertEquals(new Rect(0, 0, 320, 470), frames.getVisibleFrameRect(activity));
        display.setRealWidth(320 + bar);
        assertEquals(new Rect(0, 0, 320 + bar, 470), frames.getVisibleFrameRect(activity));
        shadowOf(activity).setInMultiWindowMode(true);
        // In multi-window mode the real size is ignored and the frame goes back to 320 by 470 even
        // though the real width is larger.
        assertEquals(new Rect(0, 0, 320, 470), frames.getVisibleFrameRect(activity));
    }

    /**
     * Top padding is always expected to be 2, so the top inset is never applied.
     */
    private static void assertPadding(View view, int start, int end, int bottom) {
        assertEquals(List.of(start, 2, end, bottom),
                List.of(view.getPaddingStart(), view.getPaddingTop(), view.getPaddingEnd(), view.getPaddingBottom()));
    }

    @Test
    public void relativePadding() {
        // Android honours an RTL layout direction only when the application declares RTL support.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_SUPPORTS_RTL;
        InsetsListener listener = NativeBridgeHelper.getInstance();
        SystemInsets insets = new SystemInsets(10, 50, 20, 30);
        View view = new View(app);
        PaddingState padding = new PaddingState(1, 2, 3, 4);
        listener.applyRelativePadding(view, insets, padding);
        // The second call adds the insets again on top of the first: start 1+10+10=21, end
        // 3+20+20=43, bottom 4+30+30=64.
        listener.applyRelativePadding(view, insets, padding);
        assertPadding(view, 21, 43, 64);
        view = new View(app);
        view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        // In RTL the right inset goes to start and the left inset to end: start 1+20=21, end
        // 3+10=13, bottom 4+30=34.
        listener.applyRelativePadding(view, insets, new PaddingState(1, 2, 3, 4));
        assertPadding(view, 21, 13, 34);
    }
}
