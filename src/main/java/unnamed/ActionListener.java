package unnamed;

/**
 * Visitor over open windows; ActivesPanel.forEachWindow and forEachHiddenWindow call it once per
 * window.
 */
public interface ActionListener {
    void onWindow(FloatingWindow window);
}
