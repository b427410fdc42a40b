package unnamed;

/** Holds an app window that CommandRunnable type 18 closes. */
public final class WindowHost {
    public final AppWindow appWindow;

    public WindowHost(AppWindow appWindow) {
        this.appWindow = appWindow;
    }
}
