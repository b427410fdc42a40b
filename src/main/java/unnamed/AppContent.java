package unnamed;

/**
 * A window whose content is redrawn in place when the windows are refreshed (SwitchFunction kind 1,
 * for example after a theme change). Implemented by AppWindow subclasses.
 */
public interface AppContent {

    default void refresh() {
        ((AppWindow) this).refreshWindow();
    }
}
