package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import com.selvalix.android.flapps.activities.ActivityMain;

/**
 * How often full-screen ads come: the launch counters kept in the "Ads" preferences, the time the
 * last full-screen ad was shown, and the app-open ad manager the splash uses. Premium users are
 * never shown one.
 */
public final class AdController {
    /** Least time between two full-screen ads (interstitial or app open). */
    public static final long MIN_INTERVAL_MS = 60000L;

    public static boolean consentRequested = false;
    /** Set by the first splash dispatch of the process; later ones go straight on. */
    public static boolean initialized = false;
    public static AppOpenAdManager manager = new AppOpenAdManager();
    public static long lastShownAt = 0L;
    /** The main screen's interstitial, loaded ahead by refresh. */
    public static final InterstitialAdLoader2 loader = new InterstitialAdLoader2();
    /** The main screen's interstitial of the ad network, the second source after loader. */
    public static final InterstitialHolder interstitialHolder = new InterstitialHolder();

    private AdController() {
    }

    /** Adds one to the counter under key and returns the new count, e.g. 5 on the fifth call. */
    public static int count(Context context, String key) {
        Preferences prefs = Preferences.get(context, "Ads");
        int value = prefs.getInt(key, 0) + 1;
        prefs.edit().putInt(value, key).apply();
        return value;
    }

    public static boolean canShow(Context context) {
        if (AppSettings.appContext == null) {
            AppSettings.init(context);
        }
        if (AppSettings.getInstance().premium) {
            return false;
        }
        return lastShownAt == 0L || SystemClock.elapsedRealtime() - lastShownAt >= MIN_INTERVAL_MS;
    }

    /** Loads the next interstitial unless one is held or loading; premium users get none. */
    public static void refresh(ActivityMain activity) {
        if (AppSettings.appContext == null) {
            AppSettings.init(activity);
        }
        if (!AppSettings.getInstance().premium) {
            loader.loadInterstitial(activity);
        }
    }

    public static void markShown() {
        lastShownAt = SystemClock.elapsedRealtime();
    }

    /** An ad marked shown that then did not show: the next one need not wait for it. */
    public static void release() {
        lastShownAt = 0L;
    }

    /** The consent SDK's information for the app, kept in ConsentManager for the ad loads. */
    public static ConsentInformation consentForm(Activity activity) {
        ConsentInformation information = UserMessagingPlatform.getConsentInformation(activity);
        ConsentManager.consentInformation = information;
        return information;
    }
}
