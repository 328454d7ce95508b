// Stand-in for React Native's ReactContext: a Context that keeps the host lifecycle state.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.common.LifecycleState;

/**
 * Only records lifecycle state; React Native's host calls also take an Activity and notify
 * listeners.
 */
public class ReactContext extends ContextWrapper {
    private LifecycleState lifecycleState = LifecycleState.BEFORE_CREATE;

    public ReactContext(Context base) {
        super(base);
    }

    public LifecycleState getLifecycleState() {
        return lifecycleState;
    }

    public void onHostResume() {
        lifecycleState = LifecycleState.RESUMED;
    }

    public void onHostPause() {
        lifecycleState = LifecycleState.BEFORE_RESUME;
    }

    public void onHostDestroy() {
        lifecycleState = LifecycleState.BEFORE_CREATE;
    }
}
