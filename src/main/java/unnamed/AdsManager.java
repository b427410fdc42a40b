package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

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

    /**
     * A BitmapDrawable gives its own bitmap; any other drawable is drawn at its intrinsic size
     * (createBitmap throws for drawables without one).
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /** Draws a copy of the drawable tinted with the color (SRC_IN) into a new bitmap. */
    public static Bitmap tintedDrawableToBitmap(Drawable drawable, int color) {
        Drawable tinted = drawable.getConstantState() != null ? drawable.getConstantState().newDrawable().mutate() : drawable.mutate();
        tinted.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        Bitmap bitmap = Bitmap.createBitmap(tinted.getIntrinsicWidth(), tinted.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        tinted.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        tinted.draw(canvas);
        return bitmap;
    }
}
