/*
 * Wraps a float array as given, so the array is shared rather than copied.
 */
package unnamed;

public final class ElementRow {
    public final float[] values;

    public ElementRow(float[] values) {
        this.values = values;
    }
}
