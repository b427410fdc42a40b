package unnamed;

import android.content.Context;

/**
 * Hooks through which a browser view (FABrowser.getBrowserView, its web view and chrome clients)
 * reports to the window that owns it.
 */
public interface BrowserListener {

    /**
     * @return true if the web view may load the URL itself, false to hand it to another app
     */
    boolean shouldLoad(Context context, String url);

    /** The page shown has a new title. */
    void onTitleChanged(String title, String url);

    /** The address bar's suggestion adapter was created. */
    void onUrlAdapterCreated(AppEvent adapter);

    /** A link was handed to an ad or to another app instead of being loaded here. */
    void onNavigationHandled();
}
