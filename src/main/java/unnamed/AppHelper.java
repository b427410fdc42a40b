/*
 * Collects static Android helpers. Background-service scheduling goes through either JobScheduler
 * or AlarmManager, chosen by API level and a cached setting. Per-app JSON records under the
 * "myapps" directory can be edited and named. Other helpers build fixed Black and Gray Theme
 * objects, gather package and device details into a DeviceInfo, and adjust themes, windows and
 * cards or check arguments. scheduleWithBestScheduler picks scheduleJob or scheduleAlarm, and each
 * first cancels what is already pending, so a new call replaces the previous schedule. The static
 * helpers keep no state of their own apart from the reflective rebase() cache held in AppUtils.
 */
package unnamed;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.cardview.widget.CardView;
import androidx.emoji2.text.MetadataRepo;

import com.appbrain.AppBrainJobService;
import com.appbrain.AppBrainService;
import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.design.Theme;
import com.selvalix.tools.log.FaLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Subclasses receive an outcome through onError or onResult; every other member is static and
 * needs no instance.
 */
public abstract class AppHelper {

    public static final ClosedMarker noDecision = new ClosedMarker("NO_DECISION", (byte) 1);

    /**
     * Builds and submits one job for AppBrainJobService and reports failure by returning the
     * exception instead of throwing, so callers can retry with other arguments; null means the job
     * was accepted. The job may run after interval milliseconds and must run by interval*1.1+1000,
     * e.g. 60000 gives a deadline of 67000.
     */
    public static Exception scheduleJobInfo(JobScheduler scheduler, long interval, boolean isPersisted) {
        final Context context = AppHelpers.getAppContext();
        try {
            Integer customJobId = (Integer) JobConfig.getInstance().jobId;
            // A job id of null or 0 from JobConfig falls back to the fixed default, so repeated
            // calls reuse one id and each new schedule replaces the job with that id.
            int jobId = customJobId != null && customJobId != 0 ? customJobId : 1205629301;
            JobInfo.Builder jobBuilder = new JobInfo.Builder(jobId, new ComponentName(context, AppBrainJobService.class))
                .setPersisted(isPersisted)
                .setMinimumLatency(interval)
                .setOverrideDeadline((long) (interval * 1.1 + 1000));
            int schedulingResult = scheduler.schedule(jobBuilder.build());
            // Any result other than success is turned into an exception so it leaves through the
            // same return path as errors thrown by the builder.
            if (schedulingResult != JobScheduler.RESULT_SUCCESS) {
                throw new IllegalStateException("JobScheduler failed: " + schedulingResult);
            }
            return null;
        } catch (Exception e) {
            e.getMessage();
            return e;
        }
    }

    /**
     * Uses JobScheduler on API 24 and later unless the cached setting "forcealm" is 1; older
     * devices, or a forced setting, fall back to an alarm.
     */
    public static void scheduleWithBestScheduler(long interval) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (SettingsCache.getInt(0, "forcealm") != 1) {
                scheduleJob(interval);
                return;
            }
        }
        scheduleAlarm(interval);
    }

    /**
     * Replaces any earlier alarm for AppBrainService: the pending intent with request code 0 is
     * cancelled first, and a new one-shot alarm is set only for a non-negative interval, so a
     * negative value just cancels.
     */
    public static void scheduleAlarm(long interval) {
        Context context = AppHelpers.getAppContext();
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, new Intent(context, AppBrainService.class),
            PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        if (interval >= 0) {
            // ELAPSED_REALTIME counts from boot and does not wake a sleeping device, so the alarm
            // fires at the first wake after the interval has passed.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + interval, pendingIntent);
        }
    }

    /**
     * Schedules AppBrainJobService with the JobScheduler, cancelling its pending jobs first.
     */
    public static void scheduleJob(long interval) {
        Context context = AppHelpers.getAppContext();
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

        // Cancel all pending jobs of our service first.
        for (JobInfo info : jobScheduler.getAllPendingJobs()) {
            // Matching by service class name cancels every pending job of AppBrainJobService
            // whatever its id, and leaves jobs of other services alone.
            if (TextUtils.equals(info.getService().getClassName(), AppBrainJobService.class.getName())) {
                jobScheduler.cancel(info.getId());
            }
        }
        // A negative interval only cancels. Otherwise the attempts run in order: persisted if the
        // boot permission is granted, then non-persisted, then, only for an interval of 0 or above
        // a week, the adjusted interval with the same two attempts; e.g. 10 days fails twice, then
        // 604800000 ms is tried. A failing interval from 1 ms up to a week is logged after the
        // first attempts.
        if (interval >= 0) {
            // isPersisted is reused for the adjusted-interval attempts below, so a device without
            // the permission never tries a persisted job.
            boolean isPersisted = PackageManagerHolder.getPackageManager().checkPermission(Manifest.permission.RECEIVE_BOOT_COMPLETED,
                context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
            // Make sure that a persisted job is only scheduled when we have the boot permission.
            Exception ex = scheduleJobInfo(jobScheduler, interval, isPersisted);
            if (ex != null) {
                if (isPersisted) {
                    // Try again with a non-persisted job
                    ex = scheduleJobInfo(jobScheduler, interval, false);
                    if (ex == null) {
                        return;
                    }
                }
                // When scheduling a job with more than a week time, try scheduling it with a
                // week instead; a zero interval is changed to 1 ms
                if (interval == 0 || interval > 604800000L) {
                    interval = interval == 0 ? 1 : 604800000L;
                    ex = scheduleJobInfo(jobScheduler, interval, isPersisted);
                    if (ex == null) {
                        Logger2.info("Scheduling job succeeded, but interval had to be changed to " + interval);
                        return;
                    }
                    if (isPersisted) {
                        // Try again with a non-persisted job
                        ex = scheduleJobInfo(jobScheduler, interval, false);
                        if (ex == null) {
                            Logger2.info("Scheduling job succeeded, but interval had to be changed to " + interval);
                            return;
                        }
                    }
                }
                // Only the exception of the last attempt is logged; earlier failures are dropped.
                Logger2.error("scheduleJob", ex);
            }
        }
    }

    /**
     * Rewrites myapps/<id>.json in place: the stored object is read and parsed, name and url are
     * replaced only when non-null, desktop is always written, and the whole object is written back
     * as UTF-8. Any failure, including a missing file or invalid JSON, is logged as a warning and
     * nothing is thrown; when reading or parsing fails the file is left untouched.
     */
    public static void updateMyApp(Context context, String id, String name, String url, boolean desktop) {
        File ini = FileUtils.getFile(context, "myapps", id + ".json");
        try {
            JSONObject myApp = new JSONObject(FileStreams.readText(ini));
            if (name != null) {
                myApp.put("name", name);
            }
            if (url != null) {
                myApp.put("url", url);
            }
            myApp.put("desktop", desktop);
            String json = myApp.toString();
            Charset charset = Charset.forName("UTF-8");
            FileOutputStream stream = null;
            try {
                stream = FileStreams.openOutputStream(ini);
                if (json != null) {
                    stream.write(json.getBytes(charset == null ? Charset.defaultCharset() : charset));
                }
                stream.close();
            } finally {
                // Close quietly; a second close after success is harmless.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } catch (Exception e) {
            FaLog.warn("Cannot change name/url for my app.", e);
        }
    }

    /**
     * Returns a fixed dark theme. The Theme constructor is positional, so each value's place in
     * the argument list decides which slot it fills; the derived colours come from
     * ThemeStyler.adjustBrightness with an amount and a base colour, and any change must keep the
     * order the constructor expects.
     */
    public static final Theme createBlackTheme() {
        String label = ThemeStyler.label;
        int adjustBrightness = ThemeStyler.adjustBrightness(0.13f, -1);
        int adjustBrightness2 = ThemeStyler.adjustBrightness(0.06f, -16777216);
        int adjustBrightness3 = ThemeStyler.adjustBrightness(0.13f, -16777216);
        int adjustBrightness4 = ThemeStyler.adjustBrightness(0.13f, -1);
        int adjustBrightness5 = ThemeStyler.adjustBrightness(0.5f, -1);
        int adjustBrightness6 = ThemeStyler.adjustBrightness(0.03f, -16777216);
        int adjustBrightness7 = ThemeStyler.adjustBrightness(0.06f, -16777216);
        int adjustBrightness8 = ThemeStyler.adjustBrightness(0.2f, -1);
        int adjustBrightness9 = ThemeStyler.adjustBrightness(0.03f, -16777216);
        int adjustBrightness10 = ThemeStyler.adjustBrightness(0.06f, -16777216);
        int adjustBrightness11 = ThemeStyler.adjustBrightness(0.13f, -16777216);
        int adjustBrightness12 = ThemeStyler.adjustBrightness(0.5f, -1);
        int adjustBrightness13 = ThemeStyler.adjustBrightness(0.5f, -1);
        int adjustBrightness14 = ThemeStyler.adjustBrightness(0.13f, -1);
        int adjustBrightness15 = ThemeStyler.adjustBrightness(0.07f, -1);
        int adjustBrightness16 = ThemeStyler.adjustBrightness(0.07f, -16777216);
        int adjustBrightness17 = ThemeStyler.adjustBrightness(0.07f, -16777216);
        int adjustBrightness18 = ThemeStyler.adjustBrightness(0.07f, -14377381);
        int adjustBrightness19 = ThemeStyler.adjustBrightness(0.07f, -3211249);
        int adjustBrightness20 = ThemeStyler.adjustBrightness(0.18f, -16777216);
        int adjustBrightness21 = ThemeStyler.adjustBrightness(0.25f, -16777216);
        return new Theme("Black", -16777216, -1, adjustBrightness, -1, -3211249, -3211249, -14377381, -14536385, 6, -16777216, adjustBrightness2, adjustBrightness3, -1, adjustBrightness4, -1, adjustBrightness5, -16777216, adjustBrightness6, adjustBrightness7, -1, -3211249, -1, -14377381, -3211249, adjustBrightness8, -16777216, -16777216, adjustBrightness9, adjustBrightness10, adjustBrightness11, -1, -1, -1, adjustBrightness12, -1, -1, adjustBrightness13, -16777216, -1, adjustBrightness14, -16777216, -1, adjustBrightness15, -1, -16777216, adjustBrightness16, -1, -16777216, adjustBrightness17, -1, -14377381, adjustBrightness18, -1, -3211249, adjustBrightness19, -1, adjustBrightness20, -1, adjustBrightness21, -16777216, -1, -1, 56, 100, 14.0f, 11.0f, 12.0f, 15.0f, 0);
    }

    /**
     * Fills a DeviceInfo from the package manager, telephony, Build, locale, display and time
     * zone. Only the package lookup is mandatory: its failure is logged and rethrown as
     * ProcessingException, while carrier or screen failures are logged and leave those fields
     * unset. The method is synchronized, so concurrent callers build their objects one at a time.
     */
    public static synchronized DeviceInfo buildDeviceInfo(Context context) throws ProcessingException {
        DeviceInfo deviceInfo = new DeviceInfo();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            deviceInfo.appVersion = packageInfo.versionName;
            deviceInfo.appBuild = String.valueOf(packageInfo.versionCode);
        } catch (Exception e) {
            AppUtils.logErrorWithThrowable("AppCenter", "Cannot retrieve package info", e);
            throw new ProcessingException("Cannot retrieve package info", e);
        }
        deviceInfo.appNamespace = context.getPackageName();
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String countryCode = telephonyManager.getNetworkCountryIso();
            // An empty country or operator name leaves the field unset rather than storing an
            // empty string.
            if (!TextUtils.isEmpty(countryCode)) {
                deviceInfo.carrierCountry = countryCode;
            }
            String carrierName = telephonyManager.getNetworkOperatorName();
            if (!TextUtils.isEmpty(carrierName)) {
                deviceInfo.carrierName = carrierName;
            }
        } catch (Exception e) {
            AppUtils.logErrorWithThrowable("AppCenter", "Cannot retrieve carrier info", e);
        }
        deviceInfo.locale = Locale.getDefault().toString();
        deviceInfo.model = Build.MODEL;
        deviceInfo.oemName = Build.MANUFACTURER;
        deviceInfo.osApiLevel = Build.VERSION.SDK_INT;
        deviceInfo.osName = "Android";
        deviceInfo.osVersion = Build.VERSION.RELEASE;
        final String bootId = Build.ID;
        deviceInfo.osBuild = bootId;
        try {
            deviceInfo.screenSize = getScreenSize(context);
        } catch (Exception e) {
            AppUtils.logErrorWithThrowable("AppCenter", "Cannot retrieve screen size", e);
        }
        deviceInfo.sdkName = "appcenter.android";
        deviceInfo.sdkVersion = "2.3.0";
        // getOffset for the current instant includes daylight saving, and dividing by 60 and 1000
        // turns milliseconds into minutes; e.g. an offset of 7200000 ms gives 120, and zones west
        // of UTC give negative values.
        deviceInfo.timeZoneOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60 / 1000;
        return deviceInfo;
    }

    /**
     * Returns a fixed gray theme built the same positional way as createBlackTheme; only the base
     * colours and derived brightness values differ, so slot order must again match the Theme
     * constructor.
     */
    public static final Theme createGrayTheme() {
        String label = ThemeStyler.label;
        int adjustBrightness = ThemeStyler.adjustBrightness(0.06f, -2500135);
        int adjustBrightness2 = ThemeStyler.adjustBrightness(0.03f, -1842205);
        int adjustBrightness3 = ThemeStyler.adjustBrightness(0.06f, -1842205);
        int adjustBrightness4 = ThemeStyler.adjustBrightness(0.03f, -4013374);
        int adjustBrightness5 = ThemeStyler.adjustBrightness(0.06f, -4013374);
        int adjustBrightness6 = ThemeStyler.adjustBrightness(0.13f, -4013374);
        int adjustBrightness7 = ThemeStyler.adjustBrightness(0.07f, -6052957);
        int adjustBrightness8 = ThemeStyler.adjustBrightness(0.07f, -7829368);
        int adjustBrightness9 = ThemeStyler.adjustBrightness(0.07f, -14377381);
        int adjustBrightness10 = ThemeStyler.adjustBrightness(0.07f, -3211249);
        int adjustBrightness11 = ThemeStyler.adjustBrightness(0.18f, -1842205);
        int adjustBrightness12 = ThemeStyler.adjustBrightness(0.25f, -1842205);
        return new Theme("Gray", -11053225, -1, -14540254, -1, -3211249, -3211249, -14377381, -14540254, 6, -2500135, adjustBrightness, -11053225, -14540254, -11053225, -11053225, -6052957, -1842205, adjustBrightness2, adjustBrightness3, -11053225, -1035212, -14540254, -14377381, -1035212, -7829368, -4013374, -4013374, adjustBrightness4, adjustBrightness5, adjustBrightness6, -14540254, -14540254, -11053225, -6052957, -11053225, -11053225, -6052957, -1842205, -14540254, -7829368, -4013374, -14540254, -11053225, -14540254, -6052957, adjustBrightness7, -14540254, -7829368, adjustBrightness8, -1, -14377381, adjustBrightness9, -1, -3211249, adjustBrightness10, -14540254, adjustBrightness11, -14540254, adjustBrightness12, -1842205, -1, -14540254, 56, 100, 14.0f, 11.0f, 12.0f, 15.0f, 0);
    }

    public static final Theme createEmptyTheme() {
        // Every field takes its default.
        return new Theme();
    }

    /**
     * Reports the display size in the device's natural orientation: getSize returns the size for
     * the current rotation, so width and height are swapped at 90 or 270 degrees; e.g. 2340x1080
     * at ROTATION_90 gives "1080x2340".
     */
    public static String getScreenSize(Context context) {
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        int rotation = defaultDisplay.getRotation();
        int width = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270 ? point.y : point.x;
        int height = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270 ? point.x : point.y;
        return width + "x" + height;
    }

    /**
     * Draws random UUIDs until one has no existing entry of exactly that name under "myapps", then
     * returns its string form.
     */
    public static String generateUniqueAppId(Context context) {
        UUID id;
        do {
            id = UUID.randomUUID();
        } while (FileUtils.getFile(context, "myapps", id.toString()).exists());
        return id.toString();
    }

    public abstract void onError(Throwable th);

    public abstract void onResult(MetadataRepo metadataRepo);

    /**
     * Logs under the "InstallReferrerClient" tag only when that tag is enabled at verbose level;
     * logWarning does the same at warning level.
     */
    public static void logVerbose(String logMessage) {
        if (Log.isLoggable("InstallReferrerClient", Log.VERBOSE)) {
            Log.v("InstallReferrerClient", logMessage);
        }
    }

    public static void logWarning(String logMessage) {
        if (Log.isLoggable("InstallReferrerClient", Log.WARN)) {
            Log.w("InstallReferrerClient", logMessage);
        }
    }

    /**
     * Shows an error dialog chosen by the operation's ordinal: 0 gives the copy/move text, 1
     * delete and 2 rename, each followed by a blank line and help text naming the storage menu
     * entry. Any other ordinal is reported through ErrorLogger and no dialog is shown, so new
     * ReadOnlyOperation constants need a case here.
     */
    public static void showReadOnlyError(Context context, AppWindow owner, ReadOnlyOperation operation) {
        String readOnlyError;
        MessageDialog messageDialog = new MessageDialog(context, owner);
        messageDialog.setTitle(context.getString(R.string.common_error));
        switch (operation.ordinal()) {
            case 0:
                readOnlyError = context.getString(R.string.app_fileman_readonly_copy_move);
                break;
            case 1:
                readOnlyError = context.getString(R.string.app_fileman_readonly_delete);
                break;
            case 2:
                readOnlyError = context.getString(R.string.app_fileman_readonly_rename);
                break;
            default:
                ErrorLogger.report();
                return;
        }
        messageDialog.message = readOnlyError + "\n\n" + context.getString(R.string.app_fileman_readonly_help, context.getString(R.string.menu_storage));
        messageDialog.show();
    }

    /**
     * Index 0 is android:theme and index 1 the app's theme attribute; wrapContextWithTheme reads
     * them by these positions.
     */
    public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};
    public static final int[] materialThemeOverlayAttrs = {R.attr.materialThemeOverlay};
    public static final LazySupplier defaultCodec = new LazySupplier(new ModeHandler((byte) 24));

    /**
     * On API 29 and later the call goes to NotificationHelper2.rebase; older releases call the
     * hidden Theme.rebase() by reflection. The lookup runs once and the initialized flag is set
     * even when it fails, so a missing method is not searched again; an invocation failure clears
     * the cached method so later calls skip it.
     */
    public static void rebaseTheme(Resources.Theme theme) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            NotificationHelper2.rebase(theme);
            return;
        }
        // The lock also covers the invocation, so the cached method and flag are read and written
        // by one thread at a time.
        synchronized (AppUtils.lock) {
            // Look up the hidden rebase() method only once
            if (!AppUtils.initialized) {
                try {
                    AppUtils.method = Resources.Theme.class.getDeclaredMethod("rebase");
                    AppUtils.method.setAccessible(true);
                } catch (NoSuchMethodException e) {
                    Log.i("ResourcesCompat", "Failed to retrieve rebase() method", e);
                }
                AppUtils.initialized = true;
            }
            Method rebase = AppUtils.method;
            if (rebase != null) {
                try {
                    rebase.invoke(theme);
                } catch (IllegalAccessException | InvocationTargetException e2) {
                    Log.i("ResourcesCompat", "Failed to invoke rebase() method via reflection", e2);
                    AppUtils.method = null;
                }
            }
        }
    }

    /**
     * Whether the window's content fits the system windows, as androidx WindowCompat sets it: API 35
     * and API 30 devices use separate helpers; older devices change the decor view's
     * systemUiVisibility.
     */
    public static void setDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            androidx.core.view.WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows);
            return;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            androidx.core.view.WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows);
            return;
        } else {
            View view = window.getDecorView();
            int systemUiVisibility = view.getSystemUiVisibility();
            if (decorFitsSystemWindows) {
                // Below API 30 the bits in 0x700 are cleared when decorFitsSystemWindows is true
                // and set otherwise; all other visibility bits are kept.
                systemUiVisibility &= ~0x700;
            } else {
                systemUiVisibility |= 0x700;
            }
            view.setSystemUiVisibility(systemUiVisibility);
            return;
        }

    }

    /**
     * Syncs a CardView's background drawable with the card's settings, then sets the card's shadow
     * padding. card.primary must be the drawable and card.secondary the CardView, and the
     * drawable's private fields are read and written by name through Reflect.
     */
    public static void updateCardPadding(Dispatcher card, float radius) {
        Drawable cardBackground = (Drawable) card.primary;
        CardView cardView = (CardView) card.secondary;
        boolean useCompatPadding = cardView.getUseCompatPadding();
        boolean preventCornerOverlap = cardView.getPreventCornerOverlap();
        // The radius argument is stored in mPadding; bounds are recomputed and the drawable
        // redrawn only when that value or either inset flag differs from the card, which avoids
        // needless invalidation.
        if (radius != (Float) Reflect.get(cardBackground, "mPadding") || (Boolean) Reflect.get(cardBackground, "mInsetForPadding") != useCompatPadding || (Boolean) Reflect.get(cardBackground, "mInsetForRadius") != preventCornerOverlap) {
            Reflect.set(cardBackground, "mPadding", radius);
            Reflect.set(cardBackground, "mInsetForPadding", useCompatPadding);
            Reflect.set(cardBackground, "mInsetForRadius", preventCornerOverlap);
            Reflect.call(cardBackground, "updateBounds", (Object) null);
            cardBackground.invalidateSelf();
        }
        // Without compat padding the card gets no shadow padding at all.
        if (!cardView.getUseCompatPadding()) {
            card.setShadowPadding(0, 0, 0, 0);
            return;
        }
        Drawable cardBackground2 = (Drawable) card.primary;
        float cardRadius = (Float) Reflect.get(cardBackground2, "mPadding");
        float maxShadow = (Float) Reflect.get(cardBackground2, "mRadius");
        // The static helpers receive the drawable's mPadding and mRadius values, and each result
        // is rounded up, e.g. 4.2 becomes 5, so the padding is never smaller than computed;
        // left/right use the horizontal value and top/bottom the vertical one.
        int hPadding = (int) Math.ceil((Float) Reflect.callStatic("androidx.cardview.widget.RoundRectDrawableWithShadow", "calculateHorizontalPadding", cardRadius, maxShadow, cardView.getPreventCornerOverlap()));
        int vPadding = (int) Math.ceil((Float) Reflect.callStatic("androidx.cardview.widget.RoundRectDrawableWithShadow", "calculateVerticalPadding", cardRadius, maxShadow, cardView.getPreventCornerOverlap()));
        card.setShadowPadding(hPadding, vPadding, hPadding, vPadding);
    }

    /**
     * Wraps the context in a ContextThemeWrapper when the attributes, default style attribute or
     * default style resource name a materialThemeOverlay that is not already the wrapper's theme;
     * otherwise the same context is returned. The new theme then re-applies android:theme, or the
     * app theme attribute when that is unset, with force=true so those values override the
     * overlay's.
     */
    public static Context wrapContextWithTheme(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray materialThemeOverlayArray = context.obtainStyledAttributes(attrs, materialThemeOverlayAttrs, defStyleAttr, defStyleRes);
        int themeId = materialThemeOverlayArray.getResourceId(0, 0);
        materialThemeOverlayArray.recycle();
        // Comparing theme ids stops a second wrap when the caller already passed a context wrapped
        // with this overlay.
        boolean wrapped = (context instanceof ContextThemeWrapper) && ((ContextThemeWrapper) context).getThemeResId() == themeId;
        if (themeId != 0 && !wrapped) {
            Context wrappedContext = new ContextThemeWrapper(context, themeId);
            // This lookup passes no default style attribute or resource, so only a theme set in
            // the attributes themselves is re-applied.
            TypedArray a = context.obtainStyledAttributes(attrs, themeAttrs);
            int androidThemeId = a.getResourceId(0, 0);
            int appThemeId = a.getResourceId(1, 0);
            a.recycle();
            if (androidThemeId == 0) {
                androidThemeId = appThemeId;
            }
            if (androidThemeId != 0) {
                wrappedContext.getTheme().applyStyle(androidThemeId, true);
            }
            return wrappedContext;
        }
        else {
            return context;
        }
    }

    /**
     * Calls Checks.fail when either side of an entry is null, checking the key first; the value
     * message's StringBuilder capacity is the key length plus 26, the combined length of "null
     * value in entry: " (21) and "=null" (5).
     */
    public static void checkEntryNotNull(Object key, Object value) {
        if (key == null) {
            Checks.fail("null key in entry: null=" + value);
        } else if (value == null) {
            String keyString = key.toString();
            Checks.fail(UtilsKt.appendTriple(new StringBuilder(keyString.length() + 26), "null value in entry: ", keyString, "=null"));
        }
    }

    /**
     * Throws IllegalArgumentException for negative values only; zero passes. The builder is sized
     * as name length + 29 (the fixed text) + digit count, e.g. name "size" and -3 give 4+29+2=35
     * characters, "size cannot be negative but was: -3".
     */
    public static void checkNonNegative(int value, String name) {
        if (value < 0) {
            int length = name.length();
            String valueOf = String.valueOf(value);
            StringBuilder sb = new StringBuilder(length + 29 + valueOf.length());
            sb.append(name);
            sb.append(" cannot be negative but was: ");
            sb.append(value);
            throw new IllegalArgumentException(sb.toString());
        }
    }

    // true unless the byte is a UTF-8 continuation byte (10xxxxxx)
    public static boolean isUtf8LeadByte(byte b) {
        // Java bytes are signed, so continuation bytes 0x80 to 0xBF are -128 to -65; e.g. 0xC3 is
        // -61 and returns true, 0x80 is -128 and returns false, and ASCII values 0 to 127 return
        // true.
        return b > -65;
    }

}
