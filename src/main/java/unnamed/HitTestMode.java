/*
 * Four hit-test modes: none, box-none, box-only and auto.
 */
package unnamed;

public enum HitTestMode {
    NONE,
    BOX_NONE,
    BOX_ONLY,
    AUTO
}
