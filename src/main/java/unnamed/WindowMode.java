/*
 * Named window size modes; the shown code gives them no values or behavior.
 */
package unnamed;

public enum WindowMode {
    DEFAULT,
    NORMAL,
    SMALL_WINDOW,
    MEDIUM_WINDOW,
    LARGE_WINDOW,
    MAXIMUM_WINDOW
}
