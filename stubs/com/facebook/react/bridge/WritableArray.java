// Stand-in for React Native's WritableArray, whose real one keeps its values in native code:
// this one keeps them in a list.
package com.facebook.react.bridge;

import java.util.ArrayList;

public class WritableArray {
    private final ArrayList<Object> values = new ArrayList<>();

    public void pushInt(int value) {
        values.add(value);
    }

    public void pushLong(long value) {
        values.add(value);
    }

    public void pushDouble(double value) {
        values.add(value);
    }

    public void pushBoolean(boolean value) {
        values.add(value);
    }

    public void pushNull() {
        values.add(null);
    }

    public void pushString(String value) {
        values.add(value);
    }

    public void pushArray(WritableArray value) {
        values.add(value);
    }

    public void pushMap(WritableMap value) {
        values.add(value);
    }

    public ArrayList<Object> toArrayList() {
        return values;
    }
}
