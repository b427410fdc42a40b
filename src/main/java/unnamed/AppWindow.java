package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.selvalix.android.flapps.design.Theme;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Base of every built-in app shown in a floating window. A subclass supplies the content view,
 * the window defaults and the menu; createWindow builds the FloatingWindow for it. The catalogue
 * entry (AppInfo) that made the app is its header.
 */
public abstract class AppWindow {
    public Context context;
    public FloatingWindow window;
    public AppInfo header;
    private Theme theme;
    public Bundle bundle;
    public final WindowSettings windowSettings = new WindowSettings();
    public final List<Timer> timers = new ArrayList<>();
    public final List<Runnable> onDestroy = new ArrayList<>();

    public AppWindow() {
    }

    public AppWindow(Context context) {
        this.context = context;
    }

    // ---- the app's part -------------------------------------------------------------------

    public abstract View getView();

    public WindowSettings getSettings() {
        return new WindowSettings();
    }

    public WindowMenuAdapter getContextMenu() {
        return null;
    }

    public void processContextMenu(MenuItem4 item) {
    }

    public void destroy() {
    }

    public void destroyBeforeAnimation() {
    }

    public void destroyHolders(View view) {
    }

    public String getCurrentDescription() {
        return null;
    }

    public CustomButton getCustom1() {
        return null;
    }

    public boolean getIsResizable() {
        return true;
    }

    public boolean getIsMinimize() {
        return true;
    }

    public boolean getIsClose() {
        return true;
    }

    public boolean getIsSettingsButton() {
        return true;
    }

    public boolean getIsDialog() {
        return false;
    }

    /** The app a dialog window belongs to; null for an app window. */
    public AppWindow getDialogParent() {
        return null;
    }

    public boolean canClose() {
        return true;
    }

    public void windowRegistered(FloatingWindow window) {
    }

    public void windowResized() {
    }

    public void refreshWindow() {
    }

    public void onWindowReload() {
    }

    public void onWindowClose() {
    }

    public void onHide() {
    }

    public void onLowMemory() {
    }

    public void onPause() {
    }

    public int additionalResizing() {
        return 0;
    }

    /** The app id whose back-button setting this app follows; null for its own. */
    public String getInternalForBackButton() {
        return null;
    }

    /** The back-button action this app always takes (e.g. "close"); null to follow the setting. */
    public String getOverrideBackButtonAction() {
        return null;
    }

    /** Back-button actions the app offers besides the common ones. */
    public List<String> getBackButtonExtraActions() {
        return new ArrayList<>();
    }

    public void updateMenuState() {
    }

    // ---- used by callers ------------------------------------------------------------------

    /** The context the app was made with; the catalogue hands it a ThemeProvider. */
    public Context getContext() {
        return this.context;
    }

    public FloatingWindow getWindow() {
        return this.window;
    }

    public WindowSettings getWindowSettings() {
        return this.windowSettings;
    }

    /** The theme set on the app, else its context's, else the default, as FloatingWindow styles. */
    public Theme getTheme() {
        if (this.theme != null) {
            return this.theme;
        }
        Context context = getContext();
        if (context instanceof ThemeProvider && ((ThemeProvider) context).theme != null) {
            return ((ThemeProvider) context).theme;
        }
        return ThemeStyler.theme;
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    public Bundle getBundle() {
        return this.bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public AppInfo getHeader() {
        return this.header;
    }

    public void registerWindow(FloatingWindow window) {
        this.window = window;
        windowRegistered(window);
    }

    /** Ticks of the timers since the last resetTimerCounter. */
    public volatile long timerCounter;

    /** Changes on every resetTimerCounter, so each timer starts its own count again. */
    private volatile long resetCount;

    /**
     * Counts a tick every period ms until the window closes; once delay ms have passed since the
     * last resetTimerCounter, runs task on the main thread.
     */
    public void registerTimer(final Runnable task, final long delay, final long period) {
        final Handler handler = new Handler(Looper.getMainLooper());
        Timer timer = new Timer();
        this.timers.add(timer);
        timer.schedule(new TimerTask() {
            private long ticks;
            private long seenReset = resetCount;

            @Override
            public void run() {
                long reset = resetCount;
                if (seenReset != reset) {
                    seenReset = reset;
                    ticks = 0;
                }
                if (ticks++ * period == delay) {
                    handler.post(task);
                }
                timerCounter = ticks;
            }
        }, period, period);
    }

    /** Starts the timers' count again, so their task runs delay ms from now. */
    public void resetTimerCounter() {
        this.resetCount++;
        this.timerCounter = 0;
    }

    /** Runs action when the window closes. */
    public void registerOnDestroy(Runnable action) {
        this.onDestroy.add(action);
    }

    /** Cancels the timers and runs the registered destroy actions; FloatingWindow.close calls it. */
    public void releaseRegistered() {
        for (Timer timer : this.timers) {
            timer.cancel();
        }
        this.timers.clear();
        for (Runnable action : this.onDestroy) {
            try {
                action.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.onDestroy.clear();
    }

    public void closeWindow() {
        if (this.window != null) {
            this.window.close();
        }
    }

    /**
     * Does what the user chose for this app's back button ("General" ALLAPPS_BACKBUTTON_&lt;id&gt;,
     * or ALLAPPS_BACKBUTTONL_&lt;id&gt; for a long press).
     */
    public void performBackButton(Boolean longPress) {
        if (this.window == null) {
            return;
        }
        String id = getInternalForBackButton() != null ? getInternalForBackButton() : getHeader().getAppId();
        String key = (longPress ? "ALLAPPS_BACKBUTTONL_" : "ALLAPPS_BACKBUTTON_") + id;
        String action = getOverrideBackButtonAction() != null ? getOverrideBackButtonAction()
                : Preferences.get(getContext(), "General").getString(key, "nothing");
        switch (action) {
            case "none_border":
                this.window.hideHeader();
                break;
            case "mini_border":
                this.window.collapseHeader();
                break;
            case "minimize":
                this.window.tuckAside();
                break;
            case "maximize":
                if (this.window.maximized) {
                    this.window.restore();
                } else {
                    this.window.maximize();
                }
                break;
            case "close":
                closeWindow();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the floating window of this app for the launch data: the app's defaults, then the
     * size and position saved for its id in "General".
     */
    public FloatingWindow createWindow(String data) {
        this.windowSettings.data = data;
        WindowSettings settings = getSettings();
        ViewState2 state = new ViewState2();
        state.app = this;
        state.context = getContext();
        state.title = getHeader().getTitle();
        state.contentView = getView();
        state.resizable = settings.resizable && getIsResizable();
        state.widthDp = settings.width;
        state.heightDp = settings.height;
        Preferences prefs = Preferences.get(getContext(), "General");
        String id = getHeader().getAppId();
        if (state.resizable && prefs.getInt(id + "_width", -1) != -1) {
            state.widthDp = prefs.getInt(id + "_width", -1);
            state.heightDp = prefs.getInt(id + "_height", state.heightDp);
        }
        state.xPermille = prefs.getInt(id + "_x", -1);
        state.yPermille = prefs.getInt(id + "_y", -1);
        return FloatingWindow.create(state);
    }
}
