// Stand-in for React Native's host lifecycle states: its Android library needs native code
// that can't load on this JVM.
package com.facebook.react.common;

public enum LifecycleState {
    BEFORE_CREATE,
    BEFORE_RESUME,
    RESUMED
}
