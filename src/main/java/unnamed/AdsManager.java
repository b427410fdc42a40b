package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableKt;

import com.google.android.gms.ads.MobileAds;
import com.selvalix.tools.log.FaLog;

/**
 * Starts the mobile-ads SDK once per process: initialize keeps the application context, prepare
 * makes the single instance, start initialises the SDK on its first call.
 */
public final class AdsManager {
    private static Context context;
    private static AdsManager instance;

    private boolean started;

    private AdsManager() {
    }

    public static void initialize(Context ctx) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
    }

    public static void prepare() {
        if (instance == null) {
            instance = new AdsManager();
        }
    }

    public static AdsManager instance() {
        return instance;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        FaLog.info("FAADS: Starting the ad SDK.");
        MobileAds.initialize(context);
    }

    /** Draws a copy of the drawable tinted with the color (SRC_IN) into a new bitmap. */
    public static Bitmap tintedDrawableToBitmap(Drawable drawable, int color) {
        Drawable tinted = drawable.getConstantState() != null ? drawable.getConstantState().newDrawable().mutate() : drawable.mutate();
        tinted.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return DrawableKt.toBitmap(tinted, tinted.getIntrinsicWidth(), tinted.getIntrinsicHeight(), null);
    }
}
