package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * A dialog shown in its own floating window on behalf of an open app (the host). It shares the
 * host's header, is not listed among the open windows (getDialogParent) and keeps its header
 * when borders are hidden (getIsDialog).
 */
public abstract class BaseDialog extends AppWindow {
    public final AppWindow host;
    public String title;

    public BaseDialog(Context context, AppWindow host) {
        super(context);
        this.host = host;
        // The service's own confirmations have no host; they stand under the all-apps entry,
        // whose toggles ask them.
        this.header = host != null ? host.getHeader() : AlertUtil.findApp(context, "allapps");
        setTheme(host != null ? host.getTheme() : null);
    }

    @Override
    public boolean getIsDialog() {
        return true;
    }

    @Override
    public AppWindow getDialogParent() {
        return this.host;
    }

    public void setTitle(String title) {
        this.title = title;
        if (this.window != null) {
            this.window.setTitle(title);
        }
    }

    /** The given share of the screen's height, in dp: the height the dialogs' windows are given. */
    public int screenHeightDp(float share) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return (int) (metrics.heightPixels / metrics.density * share);
    }

    /** Opens the dialog's window. */
    public void show() {
        FloatingWindow window = createWindow(null);
        if (window != null) {
            if (this.title != null) {
                window.setTitle(this.title);
            }
            window.applyLayoutParams();
        }
    }
}
