/*
 * Static helpers for text views, window insets, web views, link handling, app icons and favicons,
 * stored app locales and motion easing, plus a few abstract members that subclasses fill in. The
 * favicon path runs fetchFavicon → fetchIconCandidates → downloadUrl for the page and then for
 * each candidate, decoding the first image that works and falling back to loadMissingIcon.
 * generateIconAsync and createIconDrawable both use the file myapps/<appId>.png. storeAppLocales
 * and readAppLocales share one record file and serialise on LOCK. scheduleTask posts
 * onPositionChanged to the main thread, where a subclass override receives it.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.TypedValue;
import android.util.Xml;
import android.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Preconditions;
import androidx.room.migration.Migration;
import androidx.work.impl.WorkDatabaseMigrations;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.widget.TextViewCompat;

import com.google.android.gms.internal.measurement.zzjb;
import com.selvalix.android.flapps.R;
import com.selvalix.tools.log.FaLog;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.io.ByteStreamsKt;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CancellableContinuationKt;
import kotlinx.coroutines.DebugStringsKt;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import sun.misc.Unsafe;

/**
 * Abstract only because of its instance members (createIntent, parseResult, applyTypeface,
 * onPositionChanged, scheduleTask); every helper above them is static and needs no instance.
 */
public abstract class UiUtils {

    /**
     * Held by storeAppLocales and readAppLocales around every access to the locale record file, so
     * a read never sees a half-written file and two writes never interleave.
     */
    public static final Object LOCK = new Object();

    public static final Object MUTEX = new Object();

    /**
     * Static aliases for WorkManager's Room schema migrations, each named after the first version
     * of its step, e.g. CONFIG_1 moves the database from version 1 to 2.
     */
    public static final Migration CONFIG_1 = WorkDatabaseMigrations.MIGRATION_1_2;

    public static final Migration CONFIG_3 = WorkDatabaseMigrations.MIGRATION_3_4;

    public static final Migration CONFIG_4 = WorkDatabaseMigrations.MIGRATION_4_5;

    public static final Migration CONFIG_6 = WorkDatabaseMigrations.MIGRATION_6_7;

    public static final Migration CONFIG_7 = WorkDatabaseMigrations.MIGRATION_7_8;

    public static final Migration CONFIG_8 = WorkDatabaseMigrations.MIGRATION_8_9;

    public static final Migration CONFIG_11 = WorkDatabaseMigrations.MIGRATION_11_12;

    /**
     * Moves the first line's baseline to defaultEmitPadding pixels below the view's top, using the
     * platform call on API 28+ and top padding otherwise; negative values fail the precondition
     * check.
     */
    public static void setTopFontPadding(TextView textView, int defaultEmitPadding) {
        int iAbs;
        Preconditions.checkArgumentNonnegative(defaultEmitPadding);
        if (Build.VERSION.SDK_INT >= 28) {
            textView.setFirstBaselineToTopHeight(defaultEmitPadding);
            return;
        }
        Paint paint = textView.getPaint();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // With font padding included the font's top is the reference line, otherwise its ascent;
        // both are negative offsets from the baseline.
        if (textView.getIncludeFontPadding()) {
            iAbs = fontMetricsInt.top;
        } else {
            iAbs = fontMetricsInt.ascent;
        }
        // Only grows the padding: with ascent -20 and a request of 30 the top padding becomes -20
        // + 30 = 10, while a request of 20 or less leaves the view unchanged.
        if (defaultEmitPadding > Math.abs(iAbs)) {
            int paddingLeft = textView.getPaddingLeft();
            int i = iAbs + defaultEmitPadding;
            int paddingRight = textView.getPaddingRight();
            int paddingBottom = textView.getPaddingBottom();
            textView.setPadding(paddingLeft, i, paddingRight, paddingBottom);
        }
    }

    /**
     * Bottom counterpart of setTopFontPadding, placing the last baseline defaultEmitPadding pixels
     * above the view's bottom; there is no API 28 shortcut, so the padding math always runs.
     */
    public static void setBottomFontPadding(TextView textView, int defaultEmitPadding) {
        int iAbs;
        Preconditions.checkArgumentNonnegative(defaultEmitPadding);
        Paint paint = textView.getPaint();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        if (textView.getIncludeFontPadding()) {
            iAbs = fontMetricsInt.bottom;
        } else {
            iAbs = fontMetricsInt.descent;
        }
        if (defaultEmitPadding > Math.abs(iAbs)) {
            int paddingLeft = textView.getPaddingLeft();
            int paddingTop = textView.getPaddingTop();
            int paddingRight = textView.getPaddingRight();
            // Descent and bottom are positive, so with descent 5 and a request of 12 the bottom
            // padding becomes 12 - 5 = 7.
            int i = defaultEmitPadding - iAbs;
            textView.setPadding(paddingLeft, paddingTop, paddingRight, i);
        }
    }

    /**
     * Sets the distance between baselines to exactly emitInitialSpacing pixels by adding the
     * difference to the font's own line height, with a multiplier of 1.
     */
    public static void setLineSpacingToFont(TextView textView, int emitInitialSpacing) {
        Preconditions.checkArgumentNonnegative(emitInitialSpacing);
        Paint paint = textView.getPaint();
        // Passing null makes getFontMetricsInt return only the font's recommended line spacing;
        // with 19 and a target of 24 the extra spacing is 5, and a smaller target gives a negative
        // extra.
        int fontMetricsInt = paint.getFontMetricsInt(null);
        if (emitInitialSpacing != fontMetricsInt) {
            textView.setLineSpacing(emitInitialSpacing - fontMetricsInt, 1.0f);
        }
    }

    public static final String continuationToString(Continuation<?> continuation) {
        // Falls back to the class name when the continuation's own toString() fails.
        return DebugStringsKt.toDebugString(continuation);
    }

    /**
     * Returns the caller's original callback if it was wrapped by wrapCallback, so the two calls
     * undo each other.
     */
    public static ActionMode.Callback unwrapCallback(ActionMode.Callback callback) {
        return TextViewCompat.unwrapCustomSelectionActionModeCallback(callback);
    }

    public static ActionMode.Callback wrapCallback(ActionMode.Callback callback, TextView view) {
        return TextViewCompat.wrapCustomSelectionActionModeCallback(view, callback);
    }

    /**
     * Renders each byte as printable text in C-style escape form: quotes and backslash are
     * escaped, control bytes 7 to 13 get their letter escapes, and everything else outside
     * printable ASCII becomes a three-digit octal escape.
     */
    public static String escapeBytes(zzjb bytes) {
        StringBuilder sb = new StringBuilder(bytes.i());
        int i = 0;
        while (i < bytes.i()) {
            byte bG = bytes.g(i);
            if (bG != 34) {
                if (bG != 39) {
                    if (bG != 92) {
                        switch (bG) {
                            case 7:
                                sb.append("\\a");
                                break;
                            case 8:
                                sb.append("\\b");
                                break;
                            case 9:
                                sb.append("\\t");
                                break;
                            case 10:
                                sb.append("\\n");
                                break;
                            case 11:
                                sb.append("\\v");
                                break;
                            case 12:
                                sb.append("\\f");
                                break;
                            case 13:
                                sb.append("\\r");
                                break;
                            default:
                                // Bytes are signed, so values from 128 to 255 arrive negative and
                                // fail this range test, landing in the octal branch.
                                if (bG >= 32 && bG <= 126) {
                                    sb.append((char) bG);
                                } else {
                                    // Octal escape for non-printable bytes.
                                    sb.append('\\');
                                    // The three digits take the top 2, middle 3 and low 3 bits,
                                    // adding 48 to make '0' to '7'; byte 1 gives \001, and byte
                                    // 0xFF (signed -1) gives \377.
                                    sb.append((char) ((((bG >>> 6) & 3) & 255) + 48));
                                    sb.append((char) ((((bG >>> 3) & 7) & 255) + 48));
                                    sb.append((char) (((bG & 7) & 255) + 48));
                                }
                                break;
                        }
                    } else {
                        sb.append("\\\\");
                    }
                } else {
                    sb.append("\\'");
                }
            } else {
                sb.append("\\\"");
            }
            i++;
        }
        return sb.toString();
    }

    /**
     * Treats null and the zero-length string alike; a string of spaces is not empty here.
     */
    public static boolean isNullOrEmpty(String str) {
        if (str != null) {
            String str2 = str;
            if (str2.length() != 0) {
                return false;
            }
        }
        return true;
    }

    public static void handleAlertLink(final Activity activity, String link, int type) {
        String str;
        if (TextUtils.isEmpty(link)) {
            return;
        }
        // The event is logged before routing, so it is counted even when the link later fails to
        // open.
        ModeHandler.getInstance().sendLogEvent("app_alert_action");
        if (link.startsWith("offerwall://")) {
            AlertParams alertParams = new AlertParams();
            // Only types 1 to 4 map to a name; any other value reaches throw null, which throws a
            // NullPointerException.
            switch (type) {
                case 1:
                    str = "DIALOG";
                    break;
                case 2:
                    str = "SLIDER";
                    break;
                case 3:
                    str = "NOTIFICATION";
                    break;
                case 4:
                    str = "WEB_VIEW";
                    break;
                default:
                    throw null;
            }
            alertParams.setType(str);
            ActionPayload actionPayload = new ActionPayload(alertParams);
            ActionEvent actionEvent = new ActionEvent(actionPayload, ActionEvent.APP_ALERT);
            DeviceChecks.sendAction(activity, actionEvent);
            return;
        }
        // A null activity falls back to the application context, which the later branches need for
        // starting activities and the toast.
        Context context = activity != null ? activity : AppHelpers.appContext;
        if (link.startsWith("activity://")) {
            try {
                Class<?> cls = Class.forName(link.substring(11));
                Intent intent = new Intent(context, cls);
                if (activity == null) {
                    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when an
                    // activity is started from a non-Activity context.
                    intent.setFlags(268435456);
                }
                (activity != null ? activity : AppHelpers.appContext).startActivity(intent);
                return;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return;
            }
        }
        try {
            // Any other link, such as an https URL or a market link, is handed to whichever app
            // can view it.
            Intent intent2 = new Intent("android.intent.action.VIEW");
            intent2.setData(Uri.parse(link));
            if (activity == null) {
                intent2.setFlags(268435456);
            }
            (activity != null ? activity : AppHelpers.appContext).startActivity(intent2);
        } catch (ActivityNotFoundException unused) {
            // 0 is Toast.LENGTH_SHORT; the toast is shown only when no installed app can handle
            // the URI.
            Toast.makeText(context, "Couldn't open URL", 0).show();
        }
    }

    /**
     * Does nothing unless both the content view and the target view exist; otherwise sets system
     * bar icon styling on API 35+ and, on every API level, installs an inset listener on the
     * content view that carries the target view.
     */
    public static void setupInsets(AppCompatActivity activity, View view) {
        View viewFindViewById = activity.findViewById(android.R.id.content);
        if (viewFindViewById == null || view == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 35) {
            Window window = activity.getWindow();
            // The compat controller picks the API 35, 30, 26 or older implementation itself.
            final WindowInsetsControllerCompat windowInsetsControllerCompatAndroid = new WindowInsetsControllerCompat(window, viewFindViewById);
            // Light status bar appearance is turned off, so status bar icons are drawn for a dark
            // background; the navigation bar follows the fa_light_system_bars resource, which can
            // differ per configuration.
            windowInsetsControllerCompatAndroid.setAppearanceLightStatusBars(false);
            windowInsetsControllerCompatAndroid.setAppearanceLightNavigationBars(activity.getResources().getBoolean(R.bool.fa_light_system_bars));
        }
        ViewCompat.setOnApplyWindowInsetsListener(viewFindViewById, new DispatchAdapter((byte) 16, view));
    }

    /**
     * Collects every WebView in the tree into arrayList in depth-first, pre-order order; a null
     * view is ignored, so the method is safe to call on a missing root.
     */
    public static void collectWebViews(View view, ArrayList<WebView> arrayList) {
        if (view == null) {
            return;
        }
        // The WebView test comes first because WebView is itself a ViewGroup; a matched WebView is
        // added without visiting its internal children.
        if (!(view instanceof WebView)) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    collectWebViews(viewGroup.getChildAt(i), arrayList);
                }
                return;
            }
            return;
        }
        arrayList.add((WebView) view);
    }

    /**
     * Builds an app icon drawable from myapps/<appId>.png: with z true it copies that PNG as is,
     * with z false it tints the ico_custom frame with colour i and draws the app's PNG inside it.
     */
    public static BitmapDrawable createIconDrawable(int i, Context context, String appId, boolean z) {
        Bitmap bitmapDecodeResource;
        try {
            File appFile = FileUtils.getFile(context, "myapps", appId.concat(".png"));
            // No stored PNG for the app means null, not the default frame, so callers must handle
            // a null drawable.
            if (!appFile.exists()) {
                return null;
            }
            if (!z) {
                bitmapDecodeResource = BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_custom);
            } else {
                bitmapDecodeResource = BitmapFactory.decodeFile(appFile.getAbsolutePath());
            }
            Bitmap bitmapFileName = bitmapDecodeResource;
            Bitmap bitmapFileName2 = Bitmap.createBitmap(bitmapFileName.getWidth(), bitmapFileName.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmapFileName2);
            // A 4×5 colour matrix whose colour rows have zero multipliers and only an offset, so
            // each pixel's red, green and blue are replaced by constants taken from the matching
            // byte of i while the alpha row keeps the original transparency.
            float[] fArr = {0.0f, 0.0f, 0.0f, 0.0f, (16711680 & i) / 65535, 0.0f, 0.0f, 0.0f, 0.0f, (65280 & i) / 255, 0.0f, 0.0f, 0.0f, 0.0f, i & 255, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
            ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(fArr);
            Paint paint = new Paint();
            // The tint is skipped when drawing the raw PNG (z true) and when i equals that one
            // colour value, in which case the frame is drawn untinted.
            if (!z && i != -11355394) {
                paint.setColorFilter(colorMatrixColorFilter);
            }
            canvas.drawBitmap(bitmapFileName, 0.0f, 0.0f, paint);
            if (!z) {
                // Draws the app's own icon into the inner area of the tinted frame.
                Bitmap bitmapFileName3 = BitmapFactory.decodeFile(appFile.getAbsolutePath());
                // Source and target use the same percentages: 25% to 75% across and 36% to 86%
                // down. The target's vertical bounds are taken from the width of the square frame.
                // A 100-pixel source gives (25, 36)-(75, 86).
                float width = (bitmapFileName3.getWidth() / 100.0f) * 25.0f;
                float width2 = (bitmapFileName3.getHeight() / 100.0f) * 36.0f;
                float width3 = (bitmapFileName3.getWidth() / 100.0f) * 75.0f;
                float width4 = (bitmapFileName3.getHeight() / 100.0f) * 86.0f;
                float width5 = (bitmapFileName2.getWidth() / 100.0f) * 25.0f;
                float width6 = (bitmapFileName2.getWidth() / 100.0f) * 36.0f;
                float width7 = (bitmapFileName2.getWidth() / 100.0f) * 75.0f;
                float width8 = (bitmapFileName2.getWidth() / 100.0f) * 86.0f;
                canvas.drawBitmap(bitmapFileName3, new Rect((int) width, (int) width2, (int) width3, (int) width4), new Rect((int) width5, (int) width6, (int) width7, (int) width8), new Paint());
            }
            return new BitmapDrawable(context.getResources(), bitmapFileName2);
        } catch (Exception unused) {
            return new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_custom));
        } catch (Error unused2) {
            return new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_custom));
        }
    }

    /**
     * Tears a WebView down in a fixed order: detach from its parent, free memory, then destroy; a
     * null argument is ignored.
     */
    public static void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        // Each step has its own try block, so a failure in one is logged and the later steps still
        // run.
        try {
            ViewParent parent = webView.getParent();
            ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (viewGroup != null) {
                viewGroup.removeView(webView);
            }
        } catch (Exception e) {
            FaLog.warn("A WebView could not be taken out of its parent.", e);
        }
        try {
            webView.freeMemory();
        } catch (Exception e2) {
            FaLog.warn("A WebView could not free its memory.", e2);
        }
        try {
            webView.destroy();
        } catch (Exception e3) {
            FaLog.warn("A WebView could not be destroyed.", e3);
        }
    }

    /**
     * Fetches a URL into memory, following redirects itself; i counts redirects already taken and
     * callers start it at 0.
     */
    public static byte[] downloadUrl(int i, String str) throws IOException {
        FaLog.info("DOWNLOADED [{}]: {}", Integer.valueOf(i), str);
        URLConnection uRLConnectionOpenConnection = new URL(str).openConnection();
        // The cast means the URL must use http or https; any other scheme throws
        // ClassCastException to the caller.
        HttpURLConnection httpURLConnection = (HttpURLConnection) uRLConnectionOpenConnection;
        try {
            int responseCode = httpURLConnection.getResponseCode();
            if (responseCode != 200) {
                switch (responseCode) {
                    case 301:
                    case 302:
                    case 303:
                        // Each 301, 302 or 303 recurses with i + 1; calls with i from 0 to 9
                        // follow, and the call with i == 10 gives up and returns null.
                        if (i != 10) {
                            String headerField = httpURLConnection.getHeaderField("Location");
                            if (!StringsKt.contains(headerField, "://", false)) {
                                headerField = new URL(new URL(str), headerField).toString();
                            }
                            return downloadUrl(i + 1, headerField);
                        }
                        ErrorLogger.report("Too much redirects.");
                        return null;
                    default:
                        break;
                }
            }
            if (responseCode == 200) {
                InputStream inputStream = httpURLConnection.getInputStream();
                try {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    byte[] bArr = new byte[4096];
                    // Reads until the end of the stream or until more than 1 MiB has been read.
                    do {
                        int i3 = inputStream.read(bArr);
                        if (i3 == -1) {
                            break;
                        }
                        byteArrayOutputStream.write(bArr, 0, i3);
                    } while (byteArrayOutputStream.size() <= 1048576);
                    // The size check runs after each write, so the returned array holds at most
                    // 1,048,576 + 4,096 bytes and is silently truncated beyond that.
                    return byteArrayOutputStream.toByteArray();
                } finally {
                    inputStream.close();
                }
            }
            // Any status other than 200 or a handled redirect reaches this point and returns null;
            // disconnect still runs in the finally block.
            ErrorLogger.report("Http connection error.");
            return null;
        } finally {
            httpURLConnection.disconnect();
        }
    }

    /**
     * Downloads a page and returns up to four candidate icon URLs, best first: the page's icon
     * links in sorted order, then the site's /favicon.ico.
     */
    public static List fetchIconCandidates(String url) throws IOException {
        String faviconUrl;
        byte[] bArrDownloadUrl = downloadUrl(0, StringsKt.contains(url, "://", false) ? url : StringUtils.concat("https://", url));
        // The page is always decoded as UTF-8, whatever charset it declares.
        Charset charsetForName = Charset.forName("UTF-8");
        String str = new String(bArrDownloadUrl, charsetForName);
        Uri parse = Uri.parse(StringsKt.contains(url, "://", false) ? url : StringUtils.concat("https://", url));

        // Parses the downloaded page and walks its link elements.
        Document document = Jsoup.parse(str);
        ArrayList arrayList = new ArrayList();
        Elements itemSet = document.getElementsByTag("link");
        Iterator it = itemSet.iterator();
        while (it.hasNext()) {
            Element next = (Element) it.next();
            String strAttr = next.attr("rel");
            if (strAttr == null) {
                strAttr = "";
            }
            String strAttr2 = next.attr("sizes");
            if (strAttr2 == null) {
                strAttr2 = "";
            }
            String strAttr3 = next.attr("href");
            if (strAttr3 == null) {
                strAttr3 = "";
            }
            IconType obj;
            // rel must match one of these strings exactly and case-sensitively; "Icon" or "icon
            // shortcut" become NO_ICON and the link is dropped.
            switch (strAttr) {
                case "shortcut icon":
                    obj = IconType.FAVICON;
                    break;
                case "alternate icon":
                    obj = IconType.ALTERNATE_ICON;
                    break;
                case "icon":
                    obj = IconType.ICON;
                    break;
                case "apple-touch-icon":
                    obj = IconType.APPLE_TOUCH;
                    break;
                default:
                    obj = IconType.NO_ICON;
                    break;
            }
            if (obj != IconType.NO_ICON) {
                int i2 = 0;
                try {
                    // The size is the number before the first "x": "32x32" gives 32, while "any"
                    // or an empty value makes substring throw and leaves 0.
                    i2 = Integer.parseInt(strAttr2.substring(0, StringsKt.indexOf(strAttr2, "x", 0, false)));
                } catch (Exception unused) {
                }
                // Turns relative and protocol-relative links into absolute ones.
                if (!StringsKt.contains(strAttr3, "://", false)) {
                    if (StringsKt.startsWith(strAttr3, "//", false)) {
                        strAttr3 = StringsKt.substringBefore(url, "://", "https") + ":" + strAttr3;
                    } else {
                        String base;
                        if (StringsKt.contains(url, "://", false)) {
                            base = url;
                        } else {
                            base = StringUtils.concat("https://", url);
                        }
                        // Trailing slashes are stripped so that joining a root-relative href never
                        // produces a double slash.
                        while (StringsKt.endsWith(base, "/", false)) {
                            base = base.substring(0, base.length() - 1);
                        }
                        if (StringsKt.startsWith(strAttr3, "/", false)) {
                            int iV = StringsKt.indexOf(base, "/", StringsKt.indexOf(base, "://", 0, false) + 3, false);
                            if (iV != -1) {
                                base = base.substring(0, iV);
                            }
                            strAttr3 = StringUtils.concat(base, strAttr3);
                        } else {
                            strAttr3 = new URL(new URL(StringsKt.contains(url, "://", false) ? url : StringUtils.concat("https://", url)), strAttr3).toString();
                        }
                    }
                }
                arrayList.add(new Icon2(obj, strAttr3, i2));
            }
        }
        try {
            String scheme = parse.getScheme();
            String host = parse.getHost();
            int port = parse.getPort();
            faviconUrl = scheme + "://" + host + (port == -1 ? "" : ":" + port) + "/favicon.ico";
        } catch (Exception e) {
            FaLog.warn("Cannot create favicon manually.", e);
            faviconUrl = null;
        }
        ArrayList alternates = new ArrayList();
        ArrayList others = new ArrayList();
        // Alternate icons are split out so they can be sorted on their own and placed after all
        // other icon links.
        for (Object icon : arrayList) {
            if (((Icon2) icon).getType() == IconType.ALTERNATE_ICON) {
                alternates.add(icon);
                continue;
            }
            others.add(icon);
        }
        Pair pair = new Pair(alternates, others);
        List listC = (List) pair.component1();
        // Each group is ordered by its own comparator, and the alternate group is appended after
        // the others.
        Iterable sortedIcons = CollectionsKt.plus(CollectionsKt.sortedWith((List) pair.component2(), new SortComparator((byte) 22)),
                CollectionsKt.sortedWith(listC, new SortComparator((byte) 23)));
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(sortedIcons, 10));
        for (Icon2 icon2 : (Iterable<Icon2>) sortedIcons) {
            arrayList2.add(icon2.getHref());
        }
        // The /favicon.ico guess always comes after every icon found in the page.
        List listPlus2 = CollectionsKt.plus(arrayList2, CollectionsKt.listOfNotNull(faviconUrl));
        ArrayList arrayList3 = new ArrayList();
        for (Object obj2 : listPlus2) {
            if (!StringsKt.isBlank((String) obj2)) {
                arrayList3.add(obj2);
            }
        }
        // Blank hrefs are removed, then duplicates keep their first position, then the list is cut
        // to four, so the fallback favicon may be dropped when the page offers four or more icons.
        List listD = CollectionsKt.take(CollectionsKt.distinct(arrayList3), 4);
        FaLog.info("CANDIDATES: {}", listD);
        return listD;
    }

    /**
     * Returns the first candidate that downloads and decodes as an image, falling back to the
     * bundled missing-icon picture; i is passed on unchanged to both decode calls.
     */
    public static Bitmap fetchFavicon(int i, Context context, String url) throws IOException {
        Iterable iterable2;
        try {
            iterable2 = fetchIconCandidates(url);
        } catch (Exception e) {
            FaLog.warn("Cannot read the icons of the page.", e);
            iterable2 = CollectionsKt.emptyList();
        }
        for (String str : (Iterable<String>) iterable2) {
            Bitmap bitmapDecodeBitmap;
            try {
                // A failed download or decode for one candidate is logged and the loop moves on to
                // the next.
                bitmapDecodeBitmap = ImageDecoder.decodeBitmap(i, downloadUrl(0, str));
            } catch (Exception e2) {
                FaLog.warn("Cannot download the favicon {}.", str, e2);
                bitmapDecodeBitmap = null;
            }
            if (bitmapDecodeBitmap != null) {
                return bitmapDecodeBitmap;
            }
            FaLog.info("NOT A PICTURE, trying the next one: {}", str);
        }
        return loadMissingIcon(context, i);
    }

    /**
     * Based on System.identityHashCode, so it ignores any overridden hashCode and gives a hex tag
     * for this object.
     */
    public static final String identityHex(Object obj) {
        return Integer.toHexString(System.identityHashCode(obj));
    }

    /**
     * Float.parseFloat trims surrounding whitespace, so " 0.2" from a comma-separated list is
     * accepted; non-numbers throw NumberFormatException and values outside 0 to 1 inclusive throw
     * IllegalArgumentException.
     */
    public static float parseEasingPoint(String[] strArr, int i) {
        float f = Float.parseFloat(strArr[i]);
        if (f < 0.0f || f > 1.0f) {
            throw new IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: " + f);
        }
        return f;
    }

    /**
     * Renders a 64×64 PNG: a filled circle covering the whole square with the missing-icon picture
     * scaled into the middle, and returns the encoded bytes.
     */
    public static byte[] createDefaultIconBytes(Context context) throws IOException {
        Bitmap bitmapFileName = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapFileName);
        Bitmap iconMissing = loadMissingIcon(context, 64);
        // Flags 3 combine anti-aliasing and bitmap filtering; the setters below set the same
        // options again and add dithering.
        Paint paint = new Paint(3);
        paint.setColor(-1710619);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        // Centre (32, 32) with radius 32 touches all four edges, leaving the corners transparent.
        canvas.drawCircle(32.0f, 32.0f, 32.0f, paint);
        // The missing icon is scaled into the central 32×32 square from 16 to 48, keeping a
        // 16-pixel margin inside the circle.
        canvas.drawBitmap(iconMissing, new Rect(0, 0, iconMissing.getWidth(), iconMissing.getHeight()), new Rect(16, 16, 48, 48), paint);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmapFileName.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    public static final CancellableContinuationImpl getOrCreateJob(Continuation<?> continuation) {
        return CancellableContinuationKt.getOrCreateCancellableContinuation(continuation);
    }

    /**
     * Captures the text measuring settings of a view: on API 28+ the platform's own params,
     * otherwise a copy of its paint plus direction, break strategy and hyphenation frequency.
     */
    public static TextLayoutParams createTextLayoutParams(TextView textView) {
        TextDirectionHeuristic textDirectionHeuristic;
        if (Build.VERSION.SDK_INT >= 28) {
            return new TextLayoutParams(textView.getTextMetricsParams());
        }
        // The paint is copied so later changes to the view's paint do not alter these params.
        TextPaint textPaint = new TextPaint(textView.getPaint());
        TextDirectionHeuristic textDirectionHeuristic2 = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        int breakStrategy = textView.getBreakStrategy();
        int hyphenationFrequency = textView.getHyphenationFrequency();
        // Password fields always lay out left to right.
        if (textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
            textDirectionHeuristic = TextDirectionHeuristics.LTR;
        } else {
            boolean z = true;
            if (Build.VERSION.SDK_INT >= 28 && (textView.getInputType() & 15) == 3) {
                int directionality = Character.getDirectionality(android.icu.text.DecimalFormatSymbols.getInstance(textView.getTextLocale()).getDigitStrings()[0].codePointAt(0));
                textDirectionHeuristic = (directionality == 1 || directionality == 2) ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR;
            } else {
                if (textView.getLayoutDirection() != 1) {
                    z = false;
                }
                // Values 2 to 7 are View's TEXT_DIRECTION_ANY_RTL, LTR, RTL, LOCALE,
                // FIRST_STRONG_LTR and FIRST_STRONG_RTL; any other value uses first-strong
                // detection with the fallback taken from layout direction (1 is RTL).
                switch (textView.getTextDirection()) {
                    case 2:
                        textDirectionHeuristic = TextDirectionHeuristics.ANYRTL_LTR;
                        break;
                    case 3:
                        textDirectionHeuristic = TextDirectionHeuristics.LTR;
                        break;
                    case 4:
                        textDirectionHeuristic = TextDirectionHeuristics.RTL;
                        break;
                    case 5:
                        textDirectionHeuristic = TextDirectionHeuristics.LOCALE;
                        break;
                    case 6:
                        textDirectionHeuristic = textDirectionHeuristic2;
                        break;
                    case 7:
                        textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                        break;
                    default:
                        textDirectionHeuristic = z ? TextDirectionHeuristics.FIRSTSTRONG_RTL : textDirectionHeuristic2;
                        break;
                }
            }
        }
        return new TextLayoutParams(textPaint, textDirectionHeuristic, breakStrategy, hyphenationFrequency);
    }

    /**
     * True when str has the form name(…): "cubic-bezier(0.2,0,0,1)" matches "cubic-bezier";
     * leading spaces or text after ")" make it fail.
     */
    public static boolean isFunction(String str, String str2) {
        return str.startsWith(str2.concat("(")) && str.endsWith(")");
    }

    /**
     * Pairs the absolute file for myapps/<appId>.png with its relative path, then runs the
     * renderer on a new thread, so this call returns at once and onFinished is handed to the
     * renderer.
     */
    public static void generateIconAsync(Context context, String appId, String iconId, boolean z, ResultCallback3 onFinished) {
        NoteFile appFileHandle = new NoteFile(FileUtils.getFile(context, "myapps", appId + ".png"), "myapps/" + appId + ".png");
        FaLog.info("Generating {}", appFileHandle.file.getName());
        new Thread(new ShortcutIconRenderer(false, context, iconId, appFileHandle, z, onFinished)).start();
    }

    /**
     * Loads img/missing.png from the assets and decodes it with i; it never returns null.
     */
    public static Bitmap loadMissingIcon(Context context, int i) throws IOException {
        Bitmap bitmapCreateBitmap;
        InputStream inputStreamOpen = context.getAssets().open("img/missing.png");
        byte[] bArrReadAllBytes;
        try {
            bArrReadAllBytes = ByteStreamsKt.readBytes(inputStreamOpen);
        } catch (Throwable th) {
            // closeFinally closes the stream and attaches any close failure to th, so the read
            // error is the one rethrown.
            CloseableKt.closeFinally(inputStreamOpen, th);
            throw th;
        }
        CloseableKt.closeFinally(inputStreamOpen, null);
        Bitmap bitmapDecodeBitmap = ImageDecoder.decodeBitmap(i, bArrReadAllBytes);
        // A failed decode yields a 1×1 transparent bitmap, so callers can draw the result without
        // a null check.
        if (bitmapDecodeBitmap == null) {
            bitmapCreateBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmapCreateBitmap = bitmapDecodeBitmap;
        }
        return bitmapCreateBitmap;
    }

    /**
     * Persists the locale list as a small XML file in app storage; an empty string deletes the
     * record instead of writing it.
     */
    public static void storeAppLocales(Context context, String localeString) {
        synchronized (LOCK) {
            // readAppLocales also treats an empty value as no record and deletes the file, so both
            // paths agree.
            if (localeString.equals("")) {
                context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
                return;
            }
            try {
                // Mode 0 is MODE_PRIVATE, which replaces any earlier record.
                FileOutputStream fileOutputStreamOpenFileOutput = context.openFileOutput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file", 0);
                try {
                    XmlSerializer xmlSerializerNewSerializer = Xml.newSerializer();
                    try {
                        xmlSerializerNewSerializer.setOutput(fileOutputStreamOpenFileOutput, null);
                        xmlSerializerNewSerializer.startDocument("UTF-8", Boolean.TRUE);
                        // The file holds a single element, <locales application_locales="…"/>,
                        // which readAppLocales looks for.
                        xmlSerializerNewSerializer.startTag(null, "locales");
                        xmlSerializerNewSerializer.attribute(null, "application_locales", localeString);
                        xmlSerializerNewSerializer.endTag(null, "locales");
                        xmlSerializerNewSerializer.endDocument();
                        if (fileOutputStreamOpenFileOutput != null) {
                            try {
                                fileOutputStreamOpenFileOutput.close();
                            } catch (IOException unused) {
                            }
                        }
                    } catch (Exception e) {
                        // A serializing failure is only logged; the stream is still closed and the
                        // method returns normally.
                        Log.w("AppLocalesStorageHelper", "Storing App Locales : Failed to persist app-locales in storage ", e);
                        if (fileOutputStreamOpenFileOutput != null) {
                            try {
                                fileOutputStreamOpenFileOutput.close();
                            } catch (IOException unused2) {
                            }
                        }
                    }
                } catch (Throwable th) {
                    if (fileOutputStreamOpenFileOutput != null) {
                        try {
                            fileOutputStreamOpenFileOutput.close();
                        } catch (IOException unused3) {
                        }
                    }
                    throw th;
                }
            } catch (FileNotFoundException unused4) {
                Log.w("AppLocalesStorageHelper", "Storing App Locales : FileNotFoundException: Cannot open file androidx.appcompat.app.AppCompatDelegate.application_locales_record_file for writing ");
            }
        }
    }

    public static final <T> Object appendToList(Object obj, T t) {
        if (obj == null) {
            return t;
        }
        if (!(obj instanceof ArrayList)) {
            ArrayList arrayList = new ArrayList(4);
            arrayList.add(obj);
            arrayList.add(t);
            return arrayList;
        }
        ((ArrayList) obj).add(t);
        return obj;
    }

    /**
     * Returns the stored locale list, or "" when the file is missing, cannot be parsed or holds no
     * value.
     */
    public static String readAppLocales(Context context) {
        String attributeValue;
        synchronized (LOCK) {
            attributeValue = "";
            try {
                FileInputStream fileInputStreamOpenFileInput = context.openFileInput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
                try {
                    try {
                        XmlPullParser xmlPullParserNewPullParser = Xml.newPullParser();
                        xmlPullParserNewPullParser.setInput(fileInputStreamOpenFileInput, "UTF-8");
                        // The starting depth is the document level, so an end tag at or above it
                        // ends the search.
                        int depth = xmlPullParserNewPullParser.getDepth();
                        // Stops at the end of the document, at the end of the root level or at the first "locales" tag.
                        while (true) {
                            int next = xmlPullParserNewPullParser.next();
                            // Event codes 1 and 3 are XmlPullParser END_DOCUMENT and END_TAG; 4
                            // below is TEXT, so only start tags are checked for the name.
                            if (next == 1 || (next == 3 && xmlPullParserNewPullParser.getDepth() <= depth)) {
                                break;
                            }
                            if (next != 3 && next != 4 && xmlPullParserNewPullParser.getName().equals("locales")) {
                                attributeValue = xmlPullParserNewPullParser.getAttributeValue(null, "application_locales");
                                break;
                            }
                        }
                    } catch (XmlPullParserException | IOException unused) {
                        Log.w("AppLocalesStorageHelper", "Reading app Locales : Unable to parse through file :androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
                    }
                    if (fileInputStreamOpenFileInput != null) {
                        try {
                            fileInputStreamOpenFileInput.close();
                        } catch (IOException unused3) {
                        }
                    }
                    // An empty result removes the file, so the next read finds no record at all.
                    if (attributeValue.isEmpty()) {
                        context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
                    }
                } catch (Throwable th) {
                    if (fileInputStreamOpenFileInput != null) {
                        try {
                            fileInputStreamOpenFileInput.close();
                        } catch (IOException unused4) {
                        }
                    }
                    throw th;
                }
            } catch (FileNotFoundException unused5) {
            }
        }
        return attributeValue;
    }

    /**
     * Reads a theme motion-easing attribute: a missing attribute returns the default, a non-string
     * value returns null, and a string is parsed as cubic-bezier(…), path(…) or an interpolator
     * resource.
     */
    public static TimeInterpolator resolveMotionEasing(Context context, int i, TimeInterpolator timeInterpolator) {
        TypedValue typedValue = new TypedValue();
        // Resolving references makes an @interpolator resource show up as a string holding its
        // resource file path, with its id in resourceId.
        if (!context.getTheme().resolveAttribute(i, typedValue, true)) {
            return timeInterpolator;
        }
        // Type 3 is TypedValue.TYPE_STRING; anything else is logged and returns null instead of
        // the default.
        if (typedValue.type != 3) {
            ErrorLogger.report("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.");
            return null;
        }
        String str2 = String.valueOf(typedValue.string);
        // A string in neither function form is taken as an interpolator resource and loaded by id.
        if (!isFunction(str2, "cubic-bezier") && !isFunction(str2, "path")) {
            return AnimationUtils.loadInterpolator(context, typedValue.resourceId);
        }
        if (isFunction(str2, "cubic-bezier")) {
            // 13 is the length of "cubic-bezier(", so "cubic-bezier(0.3, 0, 0.8, 0.15)" yields
            // four values for PathInterpolator(0.3, 0, 0.8, 0.15).
            String[] strArr = str2.substring(13, str2.length() - 1).split(",");
            if (strArr.length == 4) {
                return new PathInterpolator(parseEasingPoint(strArr, 0), parseEasingPoint(strArr, 1), parseEasingPoint(strArr, 2), parseEasingPoint(strArr, 3));
            }
            ErrorReporter2.logWarningWithCount(strArr.length, "Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: ");
            return null;
        }
        if (!isFunction(str2, "path")) {
            ErrorLogger.report("Invalid motion easing type: ".concat(str2));
            return null;
        }
        // 5 is the length of "path(", leaving only the SVG path data between the parentheses.
        String strStripChars = str2.substring(5, str2.length() - 1);
        Path path = new Path();
        PathDataNode[] pathDataNodeArrParsePathData = AppUtils2.parsePathData(strStripChars);
        try {
            // A malformed path is logged and returns null, not the default interpolator.
            AppUtils2.appendPathNodes(pathDataNodeArrParsePathData, path);
        } catch (RuntimeException e) {
            ErrorReporter2.logError("Error in parsing ".concat(strStripChars), e);
            return null;
        }
        return new PathInterpolator(path);
    }

    /**
     * Posts to the main looper, so onPositionChanged runs later on the UI thread, whatever thread
     * calls this.
     */
    public void scheduleTask(final int index) {
        new Handler(Looper.getMainLooper()).post(() -> onPositionChanged(index));
    }

    /**
     * Builds the intent to launch for the given input object.
     */
    public abstract Intent createIntent(Context context, Object obj);

    /**
     * Turns the launched screen's result intent and result code back into the caller's result
     * object.
     */
    public abstract Object parseResult(Intent intent, int resultCode);

    /**
     * Returns null for every input here; subclasses override it to supply a result without
     * launching.
     */
    public ActivityResultContract.SynchronousResult createActivityResult(Context context, Object args) {
        return null;
    }

    /**
     * Does nothing here; scheduleTask calls it on the main thread, so subclasses override it to
     * react.
     */
    public void onPositionChanged(int index) {
    }

    /**
     * Applies the given typeface to whatever the subclass renders.
     */
    public abstract void applyTypeface(Typeface typeface);
}
