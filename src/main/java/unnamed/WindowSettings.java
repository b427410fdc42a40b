package unnamed;

/**
 * Size and chrome defaults an app gives its floating window (getSettings), and the launch data of
 * an open app (AppWindow.getWindowSettings().data). Sizes are in dp.
 */
public class WindowSettings {
    public int width;
    public int height;
    public boolean resizable;
    public boolean showTitle = true;
    public boolean showExpand = true;
    public boolean hasMenuInParentWindow;
    public boolean allowPanelMode = true;
    /** The launch data string the window was opened with (a path, URL, id or payload). */
    public String data;

    public WindowSettings() {
        this(300, 400, true);
    }

    /** The full-screen form: no size of its own. */
    public WindowSettings(int width) {
        this(width, width, false);
    }

    public WindowSettings(int widthDp, int heightDp, boolean resizable) {
        this.width = widthDp;
        this.height = heightDp;
        this.resizable = resizable;
    }
}
