/*
 * Decodes protocol-buffer wire data from byte arrays and gathers assorted Android helpers for the
 * app. Each reader takes a buffer and a start position and returns the position just past what it
 * consumed. It leaves its decoded value in the shared ParseContext (intValue, longValue or
 * objectValue), so a caller must read that field right after the call, before the next read
 * overwrites it. Nested messages and groups raise ctx.depth before descending and lower it
 * afterwards, and checkRecursionDepth bounds the nesting. The other methods stand alone: copying
 * and deleting directory trees, building content URIs, reaching the WebView provider factory by
 * reflection, compositing an icon, classifying files for a picker, installing AppCenter crash
 * reporting and validating saved app configs.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EdgeEffect;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.graphics.drawable.DrawableKt;
import androidx.core.widget.EdgeEffectCompat;

import com.google.android.gms.internal.play_billing.zzfp;
import com.google.android.gms.internal.play_billing.zzgu;
import com.google.android.gms.internal.play_billing.zzir;
import com.google.android.material.appbar.MaterialToolbar;
import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.activities.QLShareFile;
import com.selvalix.tools.log.FaLog;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;

import org.json.JSONObject;

/**
 * The class is abstract and every member is static, so it works as a namespace with no
 * per-instance state; appContext and appCenterInstalled are its only mutable process-wide fields.
 */
public abstract class AppHelpers {
    // AppCenter crash patterns
    public static final String[] crashIgnorePatterns = {
            ".addViewInner(",
            "android.view.WindowManager$BadTokenException",
            "token null is not for an application",
            "com.symantec.starmobile",
            "com.google.android.gms.ads.internal.report.",
            "com.google.android.gms.ads.internal.client.",
            "android.view.RenderNode.getNativeDisplayList(",
            "android.database.sqlite.SQLite",
            ".nativeReadFromParcel",
            "Bad notification posted",
            "java.lang.NoClassDefFoundError: com/google/android/gms/ads",
            "org.chromium.android_webview",
            "HTML5VideoFullscreen.enterFullscreen(",
            "android.os.MessageQueue.nativePollOnce(",
            "InputChannel is not initialized.",
            "Couldn't load iconv",
            "org.videolan.libvlc.LibVLC.loadLibraries(",
            "WindowManager$BadTokenException",
            "timed out after",
            "Context.startForegroundService()",
            "android.text.Layout.draw(android.graphics.Canvas,",
            "java.lang.IllegalArgumentException: springId",
            "java.lang.OutOfMemoryError: Failed to allocate",
            "RemoteServiceException$CannotDeliverBroadcastException"
    };
    
    public static final ConditionMarker conditionFalseValue = new ConditionMarker("CONDITION_FALSE", (byte) 1);
    public static final ByteMarker endGroupMarker = new ByteMarker((byte) 4);
    
    // App context
    public static volatile Context appContext;

    /**
     * installAppCenter sets this to true before any setup runs, so every later call returns early,
     * even when that first setup threw.
     */
    public static boolean appCenterInstalled = false;

    /**
     * Continues decoding a varint whose first byte was negative, storing the value in the context.
     */
    public static int readVarint32Slow(int firstByte, byte[] buffer, int position, ParseContext ctx) {
        // The caller has already consumed the first byte, and its low seven bits become the lowest
        // bits of the result. Example: bytes 0xAC 0x02 give firstByte -84, so result starts at
        // 0x2C (44); 0x02 is non-negative, so the value becomes 44 | 2 << 7 = 300 and position + 1
        // is returned.
        int result = firstByte & 0x7f;
        byte b = buffer[position];
        if (b >= 0) {
            ctx.intValue = result | b << 7;
            return position + 1;
        }
        result |= (b & 0x7f) << 7;
        b = buffer[position + 1];
        if (b >= 0) {
            ctx.intValue = result | b << 14;
            return position + 2;
        }
        result |= (b & 0x7f) << 14;
        b = buffer[position + 2];
        if (b >= 0) {
            ctx.intValue = result | b << 21;
            return position + 3;
        }
        result |= (b & 0x7f) << 21;
        b = buffer[position + 3];
        if (b >= 0) {
            ctx.intValue = result | b << 28;
            return position + 4;
        }
        // The fifth byte supplies bits 28 to 31, and its upper bits shift past the int and are
        // dropped, so longer encodings keep only their low 32 bits.
        result |= (b & 0x7f) << 28;
        // Skip the remaining bytes of an over-long varint.
        int pos = position + 4;
        // The loop consumes each further byte with the high bit set, plus the byte that ends the
        // run, so the returned pos lies past the whole encoding, for example all ten bytes of a
        // negative int.
        while (buffer[pos++] < 0) {
        }
        ctx.intValue = result;
        return pos;
    }
    
    /**
     * Reads an unpacked repeated int field. The first value sits at position, because the caller
     * has already read its tag. Each following element is taken only while the next tag equals
     * tag. target must be an IntArrayList, or the cast throws.
     */
    public static int readRepeatedVarint32(int tag, byte[] data, int position, int limit, zzgu target, ParseContext ctx) {
        IntArrayList list = (IntArrayList) target;
        int pos = readVarint32(data, position, ctx);
        list.appendInt(ctx.intValue);

        while (pos < limit) {
            int nextPos = readVarint32(data, pos, ctx);
            // On a different tag the loop stops without moving pos; nextPos is discarded. The
            // returned position is therefore still in front of that tag, and the caller reads it
            // again.
            if (tag != ctx.intValue) {
                break;
            }

            pos = readVarint32(data, nextPos, ctx);
            list.appendInt(ctx.intValue);
        }

        return pos;
    }

    /**
     * Uses the same scheme as readVarint32 but accumulates into a long, so every byte of a 64-bit
     * varint keeps its bits. Example: 0xAC 0x02 yields 300 and returns position + 2.
     */
    public static int readVarint64(byte[] buffer, int position, ParseContext ctx) {
        long value = buffer[position];
        int pos = position + 1;
        if (value >= 0L) {
            ctx.longValue = value;
            return pos;
        }
        byte b = buffer[pos];
        pos = position + 2;
        long result = value & 0x7fL | (long) (b & 0x7f) << 7;
        int shift = 7;
        while (b < 0) {
            b = buffer[pos];
            shift += 7;
            result |= (long) (b & 0x7f) << shift;
            pos++;
        }
        ctx.longValue = result;
        return pos;
    }

    /**
     * Parses a group into message through the schema, passing endGroup along. The depth is raised
     * around the nested call so that deep groups trip checkRecursionDepth. The parsed message is
     * left in ctx.objectValue.
     */
    public static int readGroupField(Object message, MessageSchema schema, byte[] data, int position, int limit, int endGroup, ParseContext ctx) {
        com.google.android.gms.internal.play_billing.d groupSchema = (com.google.android.gms.internal.play_billing.d) schema;
        checkRecursionDepth(++ctx.depth);
        int pos = groupSchema.s(message, data, position, limit, endGroup, ctx);
        ctx.depth--;
        ctx.objectValue = message;
        return pos;
    }

    /**
     * Reads a length-prefixed embedded message and parses exactly that many bytes into message,
     * returning the position just after them.
     */
    public static int readMessageField(Object message, MessageSchema schema, byte[] bytes, int position, int end, ParseContext ctx) {
        int pos = position + 1;
        int msgLength = bytes[position];

        // A length under 128 fits in the single byte already read. A negative byte means a
        // multi-byte length, which readVarint32Slow finishes.
        if (msgLength < 0) {
            pos = readVarint32Slow(msgLength, bytes, pos, ctx);
            msgLength = ctx.intValue;
        }

        // The length must be non-negative and fit in what remains before end, which keeps the
        // sub-parse inside both the buffer and the enclosing message. Example: with pos 10 and end
        // 20, lengths 0 to 10 are accepted.
        if (msgLength >= 0 && msgLength <= end - pos) {
            checkRecursionDepth(++ctx.depth);
            int messageEnd = pos + msgLength;
            schema.parseFrom(message, bytes, pos, messageEnd, ctx);
            ctx.depth--;
            ctx.objectValue = message;
            return messageEnd;
        } else {
            Assertions.fail("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.");
            return 0;
        }
    }

    /**
     * Steps past one field of any wire type without keeping its value and returns the position
     * after it. The low three bits of tag select the wire type; the rest is the field number,
     * which must not be zero.
     */
    public static int skipField(int tag, byte[] data, int position, int limit, ParseContext ctx) {
        if (tag >>> 3 == 0) {
            Assertions.fail("Protocol message contained an invalid tag (zero).");
            return 0;
        }
        // Wire types handled: 0 is a varint, read as 64-bit so long encodings are fully consumed;
        // 1 is fixed eight bytes; 2 is length-delimited; 3 is a group; 5 is fixed four bytes.
        // Types 4, 6 and 7 reach the default and fail.
        switch (tag & 7) {
            case 0:
                return readVarint64(data, position, ctx);
            case 1:
                return position + 8;
            case 2:
                // The result is the position after the length prefix plus the length left in
                // ctx.intValue.
                return readVarint32(data, position, ctx) + ctx.intValue;
            case 3: {
                // The matching end tag keeps the field number and sets wire type 4. Example: field
                // 2 opens with tag 19 (2 << 3 | 3), so endGroupTag is 20.
                int endGroupTag = tag & ~7 | 4;
                checkRecursionDepth(++ctx.depth);
                int subTag = 0;
                while (position < limit) {
                    position = readVarint32(data, position, ctx);
                    subTag = ctx.intValue;
                    if (subTag == endGroupTag) {
                        break;
                    }
                    position = skipField(subTag, data, position, limit, ctx);
                }
                ctx.depth--;
                // The group succeeds only when the end tag was actually read without running past
                // limit; reaching limit first means the group was never closed.
                if (position <= limit && subTag == endGroupTag) {
                    return position;
                }
                Assertions.fail("Failed to parse the message.");
                return 0;
            }
            case 5:
                return position + 4;
            default:
                Assertions.fail("Protocol message contained an invalid tag (zero).");
                return 0;
        }
    }
    
    
    /**
     * Reads a {@code fixed64} field value from the byte buffer.
     */
    public static long readLittleEndian64(int position, byte[] buffer) {
        // Assembles eight bytes, least significant first. Each byte is masked with 0xFF after
        // widening, so the sign of a negative byte cannot spread into the higher bits. Example: 01
        // followed by seven zero bytes gives 1.
        return        (long) buffer[position    ] & 0xFF
                | (((long) buffer[position + 1] & 0xFF) << 8)
                | (((long) buffer[position + 2] & 0xFF) << 16)
                | (((long) buffer[position + 3] & 0xFF) << 24)
                | (((long) buffer[position + 4] & 0xFF) << 32)
                | (((long) buffer[position + 5] & 0xFF) << 40)
                | (((long) buffer[position + 6] & 0xFF) << 48)
                | (((long) buffer[position + 7] & 0xFF) << 56);
    }
    
    /**
     * Fails when the nesting depth reaches 100.
     */
    public static void checkRecursionDepth(int depth) {
        // Callers increment ctx.depth before calling, so depths 1 to 99 pass and the hundredth
        // nested level fails.
        if (depth < 100) return;
        Assertions.fail("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
    }
    
    public static Context getAppContext() {
        // The volatile field is read once into a local, so the null check and the return see the
        // same value. Until appContext is assigned, callers get null and a warning is logged.
        Context context = appContext;
    	if (context != null) {
    	    return context;
	    } else {
    	    FaLog.warn("AppContext.get() called before init()");
    	    return null;
	    }
	}
    
    public static void installLongClickListener(EditText editText, AppWindow baseApp, Context context) {
        editText.setOnLongClickListener(new TextFieldLongClickListener(editText, baseApp, context, null, false));
    }
    
    /**
     * Recursively copies the contents of sourceParent into targetParent, creating each target
     * through child and writing it through openOutputStream. A missing or unlistable source counts
     * as success. A sub-directory's failure is ANDed into ret while its siblings are still copied.
     */
    public static boolean copyFileTree(File sourceParent, NoteFile targetParent) {
        if (!sourceParent.exists()) {
            return true;
        }
        File[] list;
        try {
            list = sourceParent.listFiles();
        } catch (Exception | Error e) {
            FaLog.warn("Cannot copy {} into {}.", sourceParent, targetParent.getPath(), e);
            return false;
        }
        // listFiles gives null when the source is not a directory or cannot be read, and that case
        // is treated as nothing to copy, not as a failure.
        if (list == null) {
            return true;
        }

        boolean ret = true;
        try {
            for (File file : list) {
                NoteFile targetFile = targetParent.child(file.getName());
                if (file.isDirectory()) {
                    ret &= copyFileTree(file,
                            targetFile);
                } else {
                    FaLog.info("Overwritting: {}", file.getName());
                    // Files whose names start with Cloud.cnf are skipped, so whatever exists at
                    // that target is left untouched.
                    if (!file.getName().startsWith("Cloud.cnf")) {
                        InputStream in = new FileInputStream(file);
                        try {
                            OutputStream out = targetFile.openOutputStream();
                            try {
                                // Copies in 8 KB chunks until read stops returning data. The
                                // output is flushed before the finally blocks close the output
                                // stream and then the input stream.
                                byte[] buffer = new byte[8192];
                                int length;
                                while ((length = in.read(buffer)) > 0) {
                                    out.write(buffer, 0, length);
                                }
                                out.flush();
                            } finally {
                                AppUtils.closeQuietlyOutput(out);
                            }
                        } finally {
                            AppUtils.closeQuietlyInput(in);
                        }
                    }
                }
            }
        } catch (Exception | Error e) {
            // Any exception or error abandons the remaining entries of this directory and returns
            // false; entries already copied stay in place.
            FaLog.warn("Cannot copy {} into {}.", sourceParent, targetParent.getPath(), e);
            return false;
        }
        return ret;
    }
    
    /**
     * Copies directories.
     *
     * @param src  Source folder.
     * @param dest Destination folder.
     */
    public static boolean copyDirectory(File src, File dest) {
        // Check to see if source file is there.
        if (src.exists()) {
            // Check to see if destination folder exists, if not, create it.
            if (!dest.exists()) {
                dest.mkdirs();
            }
            try {
                // Follows the same walk as copyFileTree but on plain java.io files, handing each
                // copy to FileStreams.copyFile and skipping the same Cloud.cnf names. Only
                // Exception is caught here, so an Error reaches the caller, and failures are
                // returned as false without logging.
                File[] list = src.listFiles();
                if (list == null) {
                    return true;
                }
                boolean ret = true;
                for (File file : list) {
                    File targetFile = new File(dest, file.getName());
                    if (file.isDirectory()) {
                        ret &= copyDirectory(file,
                                targetFile);
                    } else {
                        FaLog.info("Overwritting: {}", file.getName());
                        if (!file.getName().startsWith("Cloud.cnf")) {
                            FileStreams.copyFile(file, targetFile);
                        }
                    }
                }
                return ret;
            } catch (Exception e) {
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * Deletes a NoteFile tree depth-first: children go before their parent, so each directory is
     * already emptied when its own delete runs. Any exception or error is logged once and ends the
     * whole pass, which can leave part of the tree behind.
     */
    public static void deleteRecursively(NoteFile parent) {
    	try {
    		if (!parent.exists()) {
			    return;
		    }
		    ArrayList<NoteFile> list = (ArrayList<NoteFile>) parent.listFiles();
		    for (NoteFile file : list) {
        		if (file.isDirectory()) {
        			deleteRecursively(file);
    			} else {
        			file.delete();
    			}
		    }
		    parent.delete();
	    } catch (Exception | Error e) {
    		FaLog.warn("Cannot remove {}.", parent.getPath(), e);
	    }
    }
    
    /**
     * Builds a URI under the package's .provider.uri authority. Its first path segment is the full
     * path as UTF-8 Base64 without line breaks, and its last segment is the file name.
     */
    public static Uri buildProviderUri(Activity ctx, String path) {
    	String packageName = ctx.getPackageName();
    	Charset charset = StandardCharsets.UTF_8;
	    byte[] bytesUtf8 = path.getBytes(charset);
    	String base64 = Base64.encodeToString(bytesUtf8, Base64.NO_WRAP);
    	while (path.endsWith("/")) path = StringsKt.dropLast(path, 1);
		int ix = path.lastIndexOf('/');
	    String name = ix != -1 ? path.substring(ix + 1) : path;
    	Uri uri = Uri.parse("content://" + packageName + ".provider.uri/" + base64 + "/" + name);
    	return uri;
    }
    
    /**
     * Returns the invocation handler made by the static createWebViewProviderFactory of the
     * WebView support-library glue class, loaded through the WebView implementation's class
     * loader. It returns null only when the pre-28 factory lookup fails; a missing glue class or
     * method surfaces as one of the declared exceptions.
     */
    public static InvocationHandler getWebViewProviderFactory() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ClassLoader classLoader;
        if (Build.VERSION.SDK_INT >= 28) {
            classLoader = WebView.getWebViewClassLoader();
        } else {
            // Use the WebView factory provider to obtain the correct class loader.
            try {
                // Before API 28 there is no public accessor, so the private static getFactory is
                // made accessible and invoked, and the loader of the returned provider's class is
                // used.
                Method getFactoryMethod = WebView.class.getDeclaredMethod("getFactory");
                getFactoryMethod.setAccessible(true);
                Object webViewFactoryProvider = getFactoryMethod.invoke(null);
                classLoader = webViewFactoryProvider.getClass().getClassLoader();
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                FaLog.warn("Cannot reach the WebView factory.", e);
                return null;
            }
        }

        // The false argument loads the class without initializing it.
        Class<?> reflectiveLoaderClass =
                Class.forName(
                        "org.chromium.support_lib_glue.SupportLibReflectionUtil", false, classLoader);

        Method createWebViewProviderMethod =
                reflectiveLoaderClass.getDeclaredMethod("createWebViewProviderFactory");
        
        return (InvocationHandler) createWebViewProviderMethod.invoke(null);
    }
    
    /**
     * True only when every bit of issue is set in the event's source mask, not just one of them.
     * Example: a source of 0x1002 matches 0x0002 but not 0x2002.
     */
    public static boolean isFromSource(MotionEvent event, int issue) {
        return (event.getSource() & issue) == issue;
    }

    /**
     * Draws the ficon resource as a base and overlays icon, tinted to a single colour, in its
     * lower right area. Returns a new ARGB_8888 bitmap the size of the base.
     */
    public static Bitmap createIconBitmap(final Context context, final int icon) {
	    Paint paint = new Paint();
	    Paint paint2 = new Paint();
	    // SRC_IN keeps the icon's alpha and replaces every pixel's colour with the fixed opaque
	    // tint, so the icon becomes a flat silhouette.
	    paint2.setColorFilter(new PorterDuffColorFilter(0xFF2574A9, PorterDuff.Mode.SRC_IN));
	    final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ficon);
	    final Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
	    final Canvas canvas = new Canvas(result);
	    canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
	    Drawable optimized = context.getResources().getDrawable(icon);
	    // The drawable is rasterised at its intrinsic size and then scaled into the target
	    // rectangle, so its aspect ratio changes whenever it differs from the rectangle's.
	    Bitmap bmp = DrawableKt.toBitmap(optimized, optimized.getIntrinsicWidth(), optimized.getIntrinsicHeight(), null);
		int origWidth = bmp.getWidth();
		int origHeight = bmp.getHeight();
		float canvasWidth = result.getWidth();
	    float canvasHeight = result.getHeight();
	    // The overlay spans 48% to 83% of the width and 52% to 87% of the height, truncated by the
	    // int casts. Example: a 192x192 base gives the rectangle from 92,99 to 159,167.
	    float outWidth = canvasWidth / 100.f * 48.f;
	    float outHeight = canvasHeight / 100.f * 52.f;
	    float outWidth2 = canvasWidth / 100.f * 83.f;
	    float outHeight2 = canvasHeight / 100.f * 87.f;
	    canvas.drawBitmap(bmp,
			    new Rect(0, 0, origWidth, origHeight),
			    new Rect((int)outWidth, (int)outHeight, (int)outWidth2, (int)outHeight2), paint2);
        return result;
    }
    
    public static float getEdgeDistance(EdgeEffect edgeEffect) {
	    // On releases below Android 12 (API 31) the distance is reported as 0.
	    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
		    return EdgeEffectCompat.getDistance(edgeEffect);
	    } else {
	    	return 0;
	    }
    }
    
    /**
     * From API 34 the typed getParcelable does the class filtering. Older releases fetch untyped
     * and return null unless the value is an instance of clazz, so both paths give null for a
     * missing key or a value of the wrong type.
     */
    public static Object getParcelableCompat(Bundle bundle, String key, Class clazz) {
        if (Build.VERSION.SDK_INT >= 34) {
            return bundle.getParcelable(key, clazz);
        } else {
            @SuppressWarnings("deprecation")
            final Parcelable parcelable = bundle.getParcelable(key);
            return clazz.isInstance(parcelable) ? parcelable : null;
        }
    }
    
    /**
     * Scans only the toolbar's direct children and collects each TextView whose displayed text,
     * from getText and not a content description, equals the given sequence. Returns an empty list
     * when none match.
     */
    public static ArrayList<TextView> findTextViewsWithText(MaterialToolbar toolbar, CharSequence contentDescription) {
        ArrayList<TextView> outViews = new ArrayList<>();
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView) {
                TextView tv = (TextView) child;
                // TextUtils.equals compares characters, so a styled CharSequence with the same
                // text still matches, and two nulls count as equal.
                if (TextUtils.equals(tv.getText(), contentDescription)) {
                    outViews.add(tv);
                }
            }
        }
        return outViews;
    }

	/**
	 * Classifies one directory entry for the picker. It appends each category the name matches to
	 * ret.matchedTypes and otherwise only lowers ret.accepted, except for the final showAll
	 * override, so the caller must set accepted beforehand.
	 */
	public static void applyFileTypeFilter(FileDirectory ret, AdState fai, boolean isDir, String fileName, boolean showEmptyDirs) {
		List<PickerMode> matchedTypes = ret.matchedTypes;
		if (!isDir) {
            // Files
            if (!fai.showHidden) {
                if (fileName.startsWith(".")) {
                    ret.accepted = false;
                }
            }
            
            boolean theMatchedVideo = false;
            boolean theMatchedImage = false;
            boolean theMatchedDoc = false;
            boolean theMatchedTxt = false;
            boolean theMatchedAudio = false;

            String fileNameLower = fileName.toLowerCase(Locale.ROOT);
            
            // One extension can set several flags: .3gp counts as both video and audio, .gif as
            // video, and the text formats further down as both text and document.
            if (fileNameLower.endsWith(".3gp")) theMatchedVideo = true;
            if (fileNameLower.endsWith(".3g2")) theMatchedVideo = true;
            if (fileNameLower.endsWith(".webm")) theMatchedVideo = true;
            if (fileNameLower.endsWith(".mkv")) theMatchedVideo = true;
            if (fileNameLower.endsWith(".flv")) theMatchedVideo = true;
            if (fileNameLower.endsWith(".vob")) theMatchedVideo = true;
            if (fileNameLower.endsWith(".ogv")) theMatchedVideo = true;
            if (fileNameLower.endsWith(".gif")) theMatchedVideo = true;
            if (fileNameLower.endsWith(".gifv")) theMatchedVideo = true;
            if (fileNameLower.endsWith(".avi")) theMatchedVideo = true;
            if (fileNameLower.endsWith(".mov")) theMatchedVideo = true;
            if (fileNameLower.endsWith(".wmv")) theMatchedVideo = true;
            if (fileNameLower.endsWith(".rm")) theMatchedVideo = true;
            if (fileNameLower.endsWith(".asf")) theMatchedVideo = true;
            if (fileNameLower.endsWith(".mpg")) theMatchedVideo = true;
            if (fileNameLower.endsWith(".mpeg")) theMatchedVideo = true;
            if (fileNameLower.endsWith(".mpe")) theMatchedVideo = true;
            if (fileNameLower.endsWith(".mpv")) theMatchedVideo = true;
            if (fileNameLower.endsWith(".mp2")) theMatchedVideo = true;
            if (fileNameLower.endsWith(".m2v")) theMatchedVideo = true;
            if (fileNameLower.endsWith(".mp4")) theMatchedVideo = true;
            if (fileNameLower.endsWith(".mp4")) theMatchedVideo = true;
            if (fileNameLower.endsWith(".m4v")) theMatchedVideo = true;

            final List<String> extensions = ExtensionLists.extensions;
            // Image matching uses the ExtensionLists.extensions entries, each checked with a
            // leading dot against the name lower-cased again in the default locale.
            final String name = fileNameLower.toLowerCase(Locale.getDefault());
            theMatchedImage = false;
            for (final String ext : ExtensionLists.extensions) {
                if (name.endsWith("." + ext)) {
                    theMatchedImage = true;
                    break;
                }
            }
            
            if (fileNameLower.endsWith(".pdf")) theMatchedDoc = true;
            if (fileNameLower.endsWith(".doc")) theMatchedDoc = true;
            if (fileNameLower.endsWith(".docx")) theMatchedDoc = true;
            if (fileNameLower.endsWith(".dotx")) theMatchedDoc = true;
            if (fileNameLower.endsWith(".odt")) theMatchedDoc = true;
            if (fileNameLower.endsWith(".ott")) theMatchedDoc = true;
            if (fileNameLower.endsWith(".rtf")) theMatchedDoc = true;
            if (fileNameLower.endsWith(".xps")) theMatchedDoc = true;
            
            if (fileNameLower.endsWith(".txt")) theMatchedTxt = true;
            if (fileNameLower.endsWith(".txt")) theMatchedDoc = true;
            if (fileNameLower.endsWith(".xml")) theMatchedTxt = true;
            if (fileNameLower.endsWith(".xml")) theMatchedDoc = true;
            if (fileNameLower.endsWith(".json")) theMatchedTxt = true;
            if (fileNameLower.endsWith(".json")) theMatchedDoc = true;
            if (fileNameLower.endsWith(".htm")) theMatchedTxt = true;
            if (fileNameLower.endsWith(".htm")) theMatchedDoc = true;
            if (fileNameLower.endsWith(".html")) theMatchedTxt = true;
            if (fileNameLower.endsWith(".html")) theMatchedDoc = true;

            if (fileNameLower.endsWith(".aac")) theMatchedAudio = true;
            if (fileNameLower.endsWith(".aiff")) theMatchedAudio = true;
            if (fileNameLower.endsWith(".au")) theMatchedAudio = true;
            if (fileNameLower.endsWith(".ts")) theMatchedAudio = true;
            if (fileNameLower.endsWith(".flac")) theMatchedAudio = true;
            if (fileNameLower.endsWith(".amr")) theMatchedAudio = true;
            if (fileNameLower.endsWith(".3gp")) theMatchedAudio = true;
            if (fileNameLower.endsWith(".m4a")) theMatchedAudio = true;
            if (fileNameLower.endsWith(".mp3")) theMatchedAudio = true;
            if (fileNameLower.endsWith(".mid")) theMatchedAudio = true;
            if (fileNameLower.endsWith(".ogg")) theMatchedAudio = true;
            if (fileNameLower.endsWith(".oga")) theMatchedAudio = true;
            if (fileNameLower.endsWith(".wav")) theMatchedAudio = true;
            if (fileNameLower.endsWith(".wm")) theMatchedAudio = true;
            if (fileNameLower.endsWith(".wma")) theMatchedAudio = true;
            if (fileNameLower.endsWith(".xm")) theMatchedAudio = true;
            if (fileNameLower.endsWith(".mod")) theMatchedAudio = true;
            if (fileNameLower.endsWith(".midi")) theMatchedAudio = true;
    
            // Playlist, .fap and subtitle files have picker modes of their own. Each adds its type
            // and rejects the file unless the mode is ALL or that same mode.
            if (fileNameLower.endsWith(".m3u") || fileNameLower.endsWith(".m3u8")) {
                matchedTypes.add(PickerMode.OTHER_M3U);
                if (fai.pickerMode != PickerMode.ALL &&
                    fai.pickerMode != PickerMode.OTHER_M3U) {
                    ret.accepted = false;
                }
            }
            
            if (fileNameLower.endsWith(".fap")) {
                matchedTypes.add(PickerMode.OTHER_FAP);
                if (fai.pickerMode != PickerMode.ALL &&
                    fai.pickerMode != PickerMode.OTHER_FAP) {
                    ret.accepted = false;
                }
            }
            
            // Subtitle files
            if (fileNameLower.endsWith(".usf") ||
                    fileNameLower.endsWith(".srt") ||
                    fileNameLower.endsWith(".vtt") ||
                    fileNameLower.endsWith(".sub") ||
                    fileNameLower.endsWith(".ssf") ||
                    fileNameLower.endsWith(".psb") ||
                    fileNameLower.endsWith(".smi") ||
                    fileNameLower.endsWith(".ssa") ||
                    fileNameLower.endsWith(".idx") ||
                    fileNameLower.endsWith(".ass") ||
                    fileNameLower.endsWith(".sami") ||
                    fileNameLower.endsWith(".ttml") ||
                    fileNameLower.endsWith(".dfxp") ||
                    fileNameLower.endsWith(".smil")) {
                matchedTypes.add(PickerMode.OTHER_SRT);
                if (fai.pickerMode != PickerMode.ALL &&
                    fai.pickerMode != PickerMode.OTHER_SRT) {
                    ret.accepted = false;
                }
            }
            
            if (theMatchedVideo) {
	            matchedTypes.add(PickerMode.VIDEO);
            }
            
            if (theMatchedImage) {
	            matchedTypes.add(PickerMode.IMAGE);
            }
            
            if (theMatchedDoc) {
	            matchedTypes.add(PickerMode.DOCS);
            }

            if (theMatchedTxt) {
	            matchedTypes.add(PickerMode.TEXT);
            }

            if (theMatchedAudio) {
	            matchedTypes.add(PickerMode.AUDIO);
            }
            
            // In a category mode, a file without that category is rejected. Example: Movie.MKV in
            // AUDIO mode sets only the video flag, so matchedTypes becomes [VIDEO] and accepted
            // turns false.
            if (fai.pickerMode != PickerMode.ALL) {
                if (fai.pickerMode == PickerMode.VIDEO && !theMatchedVideo) {
                    ret.accepted = false;
                }
                if (fai.pickerMode == PickerMode.AUDIO && !theMatchedAudio) {
                    ret.accepted = false;
                }
                if (fai.pickerMode == PickerMode.IMAGE && !theMatchedImage) {
                    ret.accepted = false;
                }
                if (fai.pickerMode == PickerMode.DOCS && !theMatchedDoc) {
                    ret.accepted = false;
                }
                if (fai.pickerMode == PickerMode.TEXT && !theMatchedTxt) {
                    ret.accepted = false;
                }
            }
            
            // showAll runs last and accepts the file again whatever the earlier rules decided,
            // hidden and wrong-type files included.
            if (fai.showAll) {
	            ret.accepted = true;
            }
        } else {
            // Folders
            matchedTypes.add(PickerMode.FOLDER);
            // Folders get FOLDER and are rejected outright when showEmptyDirs is false. The hidden
            // check runs only on folders still accepted, and showAll is never consulted for them.
            if (!showEmptyDirs) {
                ret.accepted = false;
            }
            if (ret.accepted && !fai.showHidden) {
                if (fileName.startsWith(".")) {
                    ret.accepted = false;
                }
            }
        }
    }
    
    
    /**
     * Sets up AppCenter once per process. It installs CrashHandler as the default
     * uncaught-exception handler, starts Analytics and Crashes with the app id from resources,
     * then registers CrashReporter as the crash listener. Any Throwable during setup is swallowed.
     */
    public static void installAppCenter(Application application, Context context) {
        if (appCenterInstalled) {
            FaLog.info("Not installing AppCenter - already installed.");
            return;
        }
        appCenterInstalled = true;
        try {
            FaLog.info("Installing AppCenter...");
            // This replaces the previous default handler for every thread that has no handler of
            // its own.
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context));
            String appId = context.getString(R.string.appcenter_appid);
            Class<?>[] services = new Class<?>[] { Analytics.class, Crashes.class };
            AppCenter appCenter = AppCenter.getInstance();
            // start runs while holding the AppCenter instance's lock. An empty id is logged as an
            // error and nothing starts, yet the crash listener below is still registered.
            synchronized (appCenter) {
                if (appId != null && !appId.isEmpty()) {
                    appCenter.start(application, appId, services);
                } else {
                    AppUtils.logError("AppCenter", "appSecret may not be null or empty.");
                }
            }
            Crashes.setListener(new CrashReporter(context));
        } catch (Throwable ignore) {
        }
    }

    /**
     * Builds scene-transition options for the activity from shared-element pairs of a View and its
     * transition name. While copying, each pair is cast to View and String, so a pair holding
     * other types throws ClassCastException before any options are made.
     */
    public static ActivityOptionsCompat makeSceneTransitionAnimation(Activity activity, androidx.core.util.Pair... sharedElements) {
        Pair[] pairs = new Pair[sharedElements.length];
        for (int i = 0; i < sharedElements.length; i++) {
            androidx.core.util.Pair element = sharedElements[i];
            pairs[i] = Pair.create((View) element.first, (String) element.second);
        }
        return ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedElements);
    }
    
    /**
     * Takes a config JSON file, or its .png icon, in which case the sibling .json is read. Returns
     * true only for a parsable entry that is not deleted: url entries are valid on their own, and
     * any other type must resolve to an installed widget through AppWidgetManager.
     */
    public static boolean isAppConfigValid(Context ctx, File f) {
        // replace changes every .png in the name, not only the suffix. Example: icon.png becomes
        // icon.json.
        if (f.getName().endsWith(".png")) {
        	f = new File(f.getParentFile(), f.getName().replace(".png", ".json"));
        }
        String id = null;
        String typeStr = null;
        // Check if is OK.
        boolean isOk;
        int widgetId = 0;
        try {
            // A missing required key makes a JSONObject getter throw, which sets isOk to false.
            // id, type and name are always required, url for url entries, and the five widget keys
            // for widget entries. The desktop and popular flags may be absent, and their values
            // are unused.
            JSONObject json = new JSONObject(FileStreams.readText(f));
            id = json.getString("id");
            typeStr = json.getString("type");
            json.getString("name");
            
            if (typeStr == null) {
                throw new Exception("Invalid type.");
            }
            
            if (typeStr.equals("url")) {
                json.getString("url");
                try { json.getBoolean("desktop"); } catch (Exception ignore) {}
            }
    
            try { json.getBoolean("popular"); } catch (Exception ignore) {}
            if (typeStr.equals("widget")) {
                json.getInt("widgetHostId");
                // widgetId is kept for the lookup below; for types other than widget it stays 0.
                widgetId = json.getInt("widgetId");
                json.getInt("widgetIcon");
                json.getString("widgetPackage");
                json.getString("widgetClass");
            }
            // A missing or true "delete" flag makes the config invalid.
            isOk = !json.getBoolean("delete");
        } catch (Exception ignore) {
            isOk = false;
        }
    
        if (isOk) {
            if (typeStr.equals("url")) {
                return true;
            }
        
            try {
                AppWidgetManager mgr = AppWidgetManager.getInstance(ctx);
                // getAppWidgetInfo returns null for an id with no bound provider, which counts as
                // invalid; an exception from the manager also yields false.
                AppWidgetProviderInfo info = mgr.getAppWidgetInfo(widgetId);
                FaLog.info("Testing app: {} => {}", id, info);
                return info != null;
            } catch (Exception ignore) {
                return false;
            }
        } else {
            return false;
        }
    }
    
    /**
     * Applies a pull to the edge effect and returns how much of delta it consumed. From API 31
     * that amount comes from the compat call. Earlier releases pull through onPull and report the
     * whole delta as consumed.
     */
    public static float onPullDistance(EdgeEffect edgeEffect, float delta, float v1) {
	    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
		    return EdgeEffectCompat.onPullDistance(edgeEffect, delta, v1);
	    } else {
	    	EdgeEffectCompat.onPull(edgeEffect, delta, v1);
	    	return delta;
	    }
    }

    public static void openWithShareFile(Context ctx, FolderPager fp, String mimeType) {
        try {
            Intent in2 = new Intent(ctx, QLShareFile.class);
            // NEW_TASK lets the activity start even when ctx is not an Activity, for example the
            // application context.
            in2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            in2.putExtra("file", "fai://" + fp.getCurrent().getUri());
            in2.putExtra("mime", mimeType);
            ctx.startActivity(in2);
            return;
        } catch (Exception e) {
            FaLog.warn("Cannot open the file with QLShareFile.", e);
        }
    }
    
    /**
     * Read a {@code bytes} field value from the buffer.
     */
    public static int readBytes(byte[] buffer, int pos, ParseContext ctx) {
        // Reads a length-prefixed bytes field into ctx.objectValue and returns the position after
        // the data. The size is checked against the whole buffer. Example: a prefix of 3 read at
        // position 10 leaves newPos 11 and returns 14.
        int newPos = readVarint32(buffer, pos, ctx);
        int size = ctx.intValue;
        if (size < 0) {
            Assertions.fail("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
        } else if (size > buffer.length - newPos) {
            Assertions.fail("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.");
        } else if (size == 0) {
            ctx.objectValue = zzfp.s;
            return newPos;
        } else {
            ctx.objectValue = zzfp.s(newPos, size, buffer);
            return newPos + size;
        }
    
        return 0;
    }

	/**
	 * Assembles four bytes, least significant first. Example: 78 56 34 12 gives 0x12345678.
	 */
	public static int readLittleEndian32(int position, byte[] buffer) {
		return   buffer[position    ] & 0xFF
				| (buffer[position + 1] & 0xFF) << 8
				| (buffer[position + 2] & 0xFF) << 16
				| (buffer[position + 3] & 0xFF) << 24;
	}
    
    
    /**
     * Counts the bytes the string needs in UTF-8 without encoding it. Starting from the UTF-16
     * length, it adds one for each char from 0x80 to 0x7FF and two for each char from 0x800 up,
     * and a valid surrogate pair adds two in total. Example: a, U+00E9 and U+20AC have length 3
     * and need 1 + 2 + 3 = 6 bytes.
     */
    public static int utf8Length(String stringx) {
        int length = stringx.length();
        int utf16Length = length;
        int i;
        // This loop optimizes for pure ASCII.
        for (i = 0; i < length; i++) {
            char c = stringx.charAt(i);
            if (c >= 0x80) {
                break;
            }
        }
    
        for (; i < length; i++) {
            char c = stringx.charAt(i);
            if (c < 0x800) {
                // (127 - c) >>> 31 is 1 exactly when c exceeds 127: the difference is then
                // negative, and its sign bit moves to bit 0. So ASCII adds 0, and U+0080 to U+07FF
                // add 1.
                utf16Length += ((127 - c) >>> 31); // branch free!
            } else {
                int utf8Length;
                try {
                    int encoder = Utf8Util.INIT;
                    int stringLength = stringx.length();
                    utf8Length = 0;
                    // From the first char at or above 0x800, this nested loop counts the rest of
                    // the string, and the break after it ends the outer loop.
                    for (; i < stringLength; i++) {
                        char ch = stringx.charAt(i);
                        if (ch < 0x800) {
                            utf8Length += ((0x7f - ch) >>> 31);  // branch free!
                        } else {
                            utf8Length += 2;
                            if ('\ud800' <= ch && ch <= '\udfff') {
                                // codePointAt gives a value below 0x10000 for a surrogate that
                                // does not start a valid pair, which marks it as unpaired. A valid
                                // pair makes i skip its low surrogate.
                                if (Character.codePointAt(stringx, i) < (1 << 16)) {
                                    throw new UnpairedSurrogateException("Unpaired surrogate at index "
                                            + i + " of " + stringLength);
                                }
                                i++;  // 2 bytes for when combined and 2 for non-combined.
                            }
                        }
                    }
                } catch (UnpairedSurrogateException e) {
                    // With an unpaired surrogate, the count comes from an actual UTF-8 encoding of
                    // the string.
                    return stringx.getBytes(StandardCharsets.UTF_8).length;
                }
                utf16Length += utf8Length;
                break;
            }
        }
    
        // failOverflow receives the wrapped count with 2^32 added back, which is the true length
        // as a long.
        if (utf16Length < length) {
            // Necessary and sufficient condition for overflow because of maximum 3x expansion
            ByteRequest.failOverflow(utf16Length + (1L << 32),
                    "UTF-8 length does not fit in int: ");
            return 0;
        }
        return utf16Length;
    }
    
    /**
     * Reads consecutive occurrences of a repeated message field. Each element gets a fresh
     * instance from the schema, is parsed from its length-prefixed bytes, finished, and appended
     * to target. ctx.objectValue is left holding the last element.
     */
    public static int readRepeatedMessage(MessageSchema schema, int tag, byte[] data, int position, int limit, zzgu target, ParseContext ctx) {
        Object msg = schema.newInstance();
        int pos = readMessageField(msg, schema, data, position, limit, ctx);
        schema.finish(msg);
        ctx.objectValue = msg;
        target.add(msg);
        while (pos < limit) {
            int pos2 = readVarint32(data, pos, ctx);
            // A tag that does not match ends the run with pos still in front of it, so the
            // caller's loop reads that tag again.
            if (tag != ctx.intValue) {
                break;
            }
            msg = schema.newInstance();
            pos = readMessageField(msg, schema, data, pos2, limit, ctx);
            schema.finish(msg);
            ctx.objectValue = msg;
            target.add(msg);
        }
        return pos;
    }
    
    
    /**
     * Reads a packed repeated varint field: one length prefix, then varints back to back until
     * that many bytes are used. Example: 03 01 96 01 gives size 3 and appends 1 and 150 (0x16 | 1
     * << 7).
     */
    public static int readPackedVarint32(byte[] data, int position, zzgu target, ParseContext ctx) {
        IntArrayList list = (IntArrayList) target;
        int newPos = readVarint32(data, position, ctx);
        int size = ctx.intValue;
        if (size < 0) {
            Assertions.fail("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
            return 0;
        }
        if (size > data.length - newPos) {
            Assertions.fail("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.");
            return 0;
        }
        int limit = newPos + size;
        while (newPos < limit) {
            newPos = readVarint32(data, newPos, ctx);
            list.appendInt(ctx.intValue);
        }
        // If the last varint runs past the packed block, newPos lands beyond limit, and that is
        // rejected instead of consuming bytes of the next field.
        if (newPos != limit) {
            Assertions.fail("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.");
            return 0;
        }
        return newPos;
    }
    
    /**
     * Read a {@code string} field value from the buffer, decoding it as UTF-8.
     */
    public static int readString(byte[] buffer, int pos, ParseContext ctx) {
        // Decodes a length-prefixed UTF-8 string into ctx.objectValue and returns the position
        // after its bytes; malformed sequences fail. Each UTF-8 byte yields at most one char, so
        // size chars always hold the output.
        int newPos = readVarint32(buffer, pos, ctx);
        int size = ctx.intValue;
        if (size < 0) {
            Assertions.fail("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
            return 0;
        }
        if (size == 0) {
            ctx.objectValue = "";
            return newPos;
        }
        int encoder = Utf8Util.INIT;
        int bufferLength = buffer.length;
        // ORing the three values makes the result negative whenever any of them is negative, which
        // catches a bad position, a bad size, or a size running past the buffer end. Example:
        // length 20, newPos 15 and size 8 give 20 - 15 - 8 = -3, so it throws.
        if ((bufferLength - newPos - size | (newPos | size)) < 0) {
            String message = String.format("buffer length=%d, index=%d, size=%d", Integer.valueOf(bufferLength),
                    Integer.valueOf(newPos), Integer.valueOf(size));
            throw new ArrayIndexOutOfBoundsException(message);
        }
        int limit = newPos + size;
        char[] chars = new char[size];
        int count = 0;
        // This loop optimizes for pure ASCII.
        while (newPos < limit) {
            byte b = buffer[newPos];
            if (b < 0) {
                break;
            }
            newPos++;
            chars[count] = (char) b;
            count++;
        }
        // After the first non-ASCII byte, each pass decodes one sequence chosen by the signed lead
        // byte. A non-negative byte is ASCII and starts a run of further ASCII. Below -32 (0xC0 to
        // 0xDF) means two bytes, below -16 (0xE0 to 0xEF) three, and anything else four.
        while (newPos < limit) {
            int next = newPos + 1;
            byte b = buffer[newPos];
            if (b >= 0) {
                chars[count] = (char) b;
                count++;
                newPos = next;
                while (newPos < limit) {
                    byte b1 = buffer[newPos];
                    if (b1 < 0) {
                        break;
                    }
                    newPos++;
                    chars[count] = (char) b1;
                    count++;
                }
                continue;
            }
            if (b < -32) {
                // Two-byte sequence
                if (next < limit) {
                    newPos += 2;
                    byte b1 = buffer[next];
                    // b >= -62 excludes the lead bytes 0xC0 and 0xC1, which could only encode
                    // overlong ASCII, and the second byte must be a continuation byte. Example: C3
                    // A9 gives 0x29 | 0x03 << 6 = U+00E9.
                    if (b >= -62 && !Utf8Checks.isNotTrailingByte(b1)) {
                        chars[count] = (char) (b1 & 0x3f | (b & 0x1f) << 6);
                        count++;
                        continue;
                    }
                }
                Assertions.fail("Protocol message had invalid UTF-8.");
                return 0;
            }
            if (b < -16) {
                // Three-byte sequence
                if (next < limit - 1) {
                    byte b1 = buffer[next];
                    byte b2 = buffer[newPos + 2];
                    newPos += 3;
                    if (!Utf8Checks.isNotTrailingByte(b1)) {
                        // Lead 0xE0 (-32) with a second byte below 0xA0 would be an overlong form.
                        // Lead 0xED (-19) with a second byte from 0xA0 up would encode a surrogate
                        // in U+D800 to U+DFFF. Both are rejected.
                        if (b == -32 && b1 < -96) {
                            Assertions.fail("Protocol message had invalid UTF-8.");
                            return 0;
                        }
                        if (b == -19 && b1 >= -96) {
                            Assertions.fail("Protocol message had invalid UTF-8.");
                            return 0;
                        }
                        if (!Utf8Checks.isNotTrailingByte(b2)) {
                            chars[count] = (char) ((b1 & 0x3f) << 6 | (b & 0xf) << 12 | b2 & 0x3f);
                            count++;
                            continue;
                        }
                    }
                }
                Assertions.fail("Protocol message had invalid UTF-8.");
                return 0;
            }
            // Four-byte sequence, written as a surrogate pair
            if (next < limit - 2) {
                byte b1 = buffer[next];
                byte b2 = buffer[newPos + 2];
                byte b3 = buffer[newPos + 3];
                newPos += 4;
                // The shift test on the lead and second bytes rejects any code point outside
                // U+10000 to U+10FFFF, which covers overlong forms and values past the Unicode
                // range.
                if (!Utf8Checks.isNotTrailingByte(b1) && b1 + 112 + (b << 28) >> 30 == 0
                        && !Utf8Checks.isNotTrailingByte(b2) && !Utf8Checks.isNotTrailingByte(b3)) {
                    int codePoint = (b1 & 0x3f) << 12 | (b & 7) << 18 | (b2 & 0x3f) << 6 | b3 & 0x3f;
                    // The code point is split into a UTF-16 pair: 55232 is 0xD800 - (0x10000 >>
                    // 10), and 56320 is 0xDC00. Example: U+1F600 gives 55232 + 125 = 0xD83D and
                    // 56320 + 512 = 0xDE00.
                    chars[count] = (char) ((codePoint >>> 10) + 55232);
                    chars[count + 1] = (char) ((codePoint & 0x3ff) + 56320);
                    count += 2;
                    continue;
                }
            }
            Assertions.fail("Protocol message had invalid UTF-8.");
            return 0;
        }
        // count, not size, bounds the String, because multi-byte sequences yield fewer chars than
        // bytes; the returned position is limit.
        ctx.objectValue = new String(chars, 0, count);
        return limit;
    }

	/**
	 * Decodes one field the schema does not know and passes it, with its full tag, to
	 * unknownFields. It follows the same wire-type cases as skipField but keeps each value, and
	 * returns the position after the field.
	 */
	public static int readUnknownField(int tag, byte[] data, int pos, int limit, zzir unknownFields, ParseContext ctx) {
		if (tag >>> 3 != 0) {
			switch (tag & 7) {
				case 0: {
					int newPos = readVarint64(data, pos, ctx);
					unknownFields.c(tag, ctx.longValue);
					return newPos;
				}
				case 1: {
					unknownFields.c(tag, readLittleEndian64(pos, data));
					return pos + 8;
				}
				case 2: {
					pos = readVarint32(data, pos, ctx);
					int length = ctx.intValue;
					if (length < 0) {
						Assertions.fail("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
						return 0;
					}
					if (length > data.length - pos) {
						Assertions.fail("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.");
						return 0;
					}
					if (length == 0) {
						unknownFields.c(tag, zzfp.s);
					} else {
						unknownFields.c(tag, zzfp.s(pos, length, data));
					}
					return pos + length;
				}
				case 3: {
					// A group's inner fields are read recursively into a fresh zzir instance. That
					// instance is handed to unknownFields under the start tag only once the
					// matching end tag is found within limit.
					int endGroupTag = tag & ~7 | 4;
					zzir unknown = zzir.b();
					checkRecursionDepth(++ctx.depth);
					int subTag = 0;
					while (pos < limit) {
						pos = readVarint32(data, pos, ctx);
						subTag = ctx.intValue;
						if (subTag == endGroupTag) {
							break;
						}
						pos = readUnknownField(subTag, data, pos, limit, unknown, ctx);
					}
					ctx.depth--;
					if (pos <= limit && subTag == endGroupTag) {
						unknownFields.c(tag, unknown);
						return pos;
					}
					Assertions.fail("Failed to parse the message.");
					return 0;
				}
				case 5:
					unknownFields.c(tag, readLittleEndian32(pos, data));
					return pos + 4;
				default:
					Assertions.fail("Protocol message contained an invalid tag (zero).");
					return 0;
			}
		}
		Assertions.fail("Protocol message contained an invalid tag (zero).");
		return 0;
	}

	/**
	 * Reads a raw varint from the buffer and stores it in the context; returns the position after it.
	 */
	public static int readVarint32(byte[] buffer, int position, ParseContext ctx) {
		int x;
		// Values 0 to 127 fit in one byte and are returned at once. Anything else continues in
		// readVarint32Slow, which takes the first byte already read.
		if ((x = buffer[position++]) >= 0) {
			ctx.intValue = x;
			return position;
		} else {
			// Continue.
			return readVarint32Slow(x, buffer, position, ctx);
		}
	}
}
