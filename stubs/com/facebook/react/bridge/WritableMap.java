// Stand-in for React Native's WritableMap, whose real one keeps its entries in native code:
// this one keeps them in a map, in the order they were put.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class WritableMap {
    private final LinkedHashMap<String, Object> entries = new LinkedHashMap<>();

    public void putNull(String key) {
        entries.put(key, null);
    }

    public void putBoolean(String key, boolean value) {
        entries.put(key, value);
    }

    public void putInt(String key, int value) {
        entries.put(key, value);
    }

    public void putDouble(String key, double value) {
        entries.put(key, value);
    }

    public void putString(String key, String value) {
        entries.put(key, value);
    }

    public void putArray(String key, WritableArray value) {
        entries.put(key, value);
    }

    public void putMap(String key, WritableMap value) {
        entries.put(key, value);
    }

    public HashMap<String, Object> toHashMap() {
        return entries;
    }
}
