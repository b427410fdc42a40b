package unnamed;

/**
 * Extra state a FloatingWindow may carry (FloatingWindow.extras); nothing sets it yet.
 */
public final class WindowExtras {
}
