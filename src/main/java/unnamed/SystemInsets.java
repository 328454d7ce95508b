/*
 * Holds four system-bar insets in pixels, fixed at construction; left, right and bottom are read
 * through getters.
 */
package unnamed;

/**
 * Insets of the system bars in pixels.
 */
public final class SystemInsets {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    /**
     * Arguments go in left, top, right, bottom order, matching the fields.
     */
    public SystemInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }
}
