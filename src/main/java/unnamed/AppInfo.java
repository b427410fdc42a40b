package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;

import com.selvalix.android.flapps.FloatingService;

import java.util.LinkedList;
import java.util.List;

/**
 * One entry of the built-in app catalogue (AlertUtil.getApps): the app's id, title, icons and
 * permissions, and the window content it opens. TabFactory, AppDescriptor3 and AppShortcutItem
 * each describe many apps, picked by a type byte.
 */
public abstract class AppInfo {
    public Context context;

    public AppInfo(Context context) {
        this.context = context;
    }

    /** The app id that commands (APPID) and preferences name it by. */
    public abstract String getAppId();

    public abstract String getTitle();

    public abstract int getIconRes();

    /** The icon on a dark background. */
    public int getDarkIconRes() {
        return getIconRes();
    }

    /** A new content object of this app; createApp hands it its context and header. */
    public abstract AppWindow createItem();

    public boolean isHidden() {
        return false;
    }

    /** Runtime permissions the service asks for before opening the app. */
    public List<String> getPermissions() {
        return new LinkedList<String>();
    }

    /** The key of the per-app theme ("General" THEME_&lt;key&gt;). */
    public String getThemeKey() {
        return getAppId();
    }

    /** False: the service brings back an open window of this app instead of opening another. */
    public boolean allowsMultiple() {
        return false;
    }

    public int getRequestCode() {
        return 0;
    }

    public int getOrder() {
        return 0;
    }

    /**
     * The app's icon, untinted. color is the default tint, for entries that draw their icon from
     * a stored picture.
     */
    public Drawable getIcon(int color) {
        return this.context.getResources().getDrawable(getIconRes(), null);
    }

    /** Extra text shown with the title; null for none. */
    public Spannable getTitleSpan() {
        return null;
    }

    /**
     * A new app of this entry, made in the ThemeProvider context of its theme (FloatingService
     * resolveTheme: the per-app THEME_ key, else the current theme) with this entry as its header.
     */
    public AppWindow createApp() {
        AppWindow app = createItem();
        app.context = FloatingService.Companion.resolveTheme(this.context, app, getThemeKey());
        app.header = this;
        return app;
    }
}
