/*
 * Static helpers shared across the app: key hashing over an MD5 digest with a fallback, style
 * chaining, balanced stacking of rope pieces, wrapping a coroutine Deferred as a ListenableFuture,
 * level-gated logging, quiet closing and whole-stream I/O for NoteFile, the pinned-note
 * preference, theme attribute lookups, a consent request and applying the chosen language. Every
 * logging helper reads the single mutable logLevel field. The NoteFile I/O methods open their own
 * streams and close them in finally through the quiet-close helpers. readPinnedNote clears a stale
 * pin through removePinnedNote.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.util.TypedValue;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.FragmentActivity;

import com.google.common.util.concurrent.ListenableFuture;

import com.google.android.gms.internal.ads.zziei;
import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.consent_sdk.zzbe;
import com.google.android.gms.internal.consent_sdk.zzbj;
import com.google.android.gms.internal.consent_sdk.zzbk;
import com.google.android.gms.internal.consent_sdk.zzbl;
import com.google.android.gms.internal.consent_sdk.zzbm;
import com.google.android.gms.internal.consent_sdk.zzbq;
import com.google.android.gms.internal.consent_sdk.zzcz;
import com.google.android.gms.internal.consent_sdk.zzh;
import com.google.android.gms.internal.consent_sdk.zzi;
import com.google.android.gms.internal.consent_sdk.zzj;
import com.google.android.gms.internal.consent_sdk.zzv;
import com.selvalix.tools.log.FaLog;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.internal.Symbol;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;

public abstract class AppUtils {
    public static Method method;
    public static boolean initialized;
    /**
     * Minimum android.util.Log priority that the log helpers emit. The default 7 equals
     * Log.ASSERT, which is above ERROR (6), so every helper stays silent until this is lowered.
     */
    public static byte logLevel = 7;
    public static final Symbol CLOSED_EMPTY = new Symbol("CLOSED_EMPTY");
    public static final Object lock = new Object();
    public static final StateHolder SHARED_STATE = new StateHolder((byte) 0);

    /**
     * Throws if key is null. getBytes uses the platform default charset, so the same text can hash
     * differently on devices with different defaults. Only the first eight digest bytes are used;
     * MD5 gives 16 and the fallback gives exactly 8.
     */
    public static long hashKey(String key) {
        byte[] digest = digestBytes(key.getBytes());
        long hashKey = 0;
        for (int i = 0; i < 8; ++i) {
            // Little-endian fold: byte i fills bits 8i to 8i+7. The 0xff mask stops a negative
            // byte from sign-extending over higher bits. For example, digest bytes 0x01, 0x02
            // followed by zeros give 0x0201.
            hashKey |= ((long) digest[i] & 0xffL) << (8 * i);
        }
        return hashKey;
    }

    /**
     * Returns the 16-byte MD5 digest. If the platform lacks MD5, it falls back to a rolling value
     * over the bytes, emitted as 8 bytes, so callers may rely only on the first eight.
     */
    public static byte[] digestBytes(byte[] key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return digest.digest(key);
        } catch (NoSuchAlgorithmException nsae) {
            long digest = 0;
            for (int i = 0; i < key.length; ++i) {
                // Long arithmetic wraps silently on overflow. key[i] is a signed byte, so bytes
                // above 0x7f subtract from the running value.
                digest = (digest * 7265812761L) + (key[i] * 41);
            }
            byte[] ret = new byte[8];
            for (int i = 0; i < 8; ++i) {
                ret[i] = (byte) (digest & 0xffL);
                // The shift is arithmetic, but each step keeps only the low 8 bits, and eight
                // steps consume all 64 bits.
                digest >>= 8;
            }
            return ret;
        }
    }

    // Chains the styles found under the given ids onto the given style (or a new one).
    public static Style resolveStyle(Style style, String[] styleIds, Map styleMap) {
        // With a null style and exactly one id, the map's stored Style object itself is returned,
        // so mutating it changes the map entry. With several ids, a new Style inherits them in
        // array order. A null style with an empty id array returns null, and a non-null style with
        // null or empty ids comes back unchanged.
        if (style == null) {
            if (styleIds == null) {
                return null;
            }
            if (styleIds.length == 1) {
                return (Style) styleMap.get(styleIds[0]);
            }
            if (styleIds.length > 1) {
                Style chained = new Style();
                for (String styleId : styleIds) {
                    chained.inherit((Style) styleMap.get(styleId));
                }
                return chained;
            }
        } else {
            if (styleIds != null && styleIds.length == 1) {
                style.inherit((Style) styleMap.get(styleIds[0]));
                return style;
            }
            if (styleIds != null && styleIds.length > 1) {
                for (String styleId : styleIds) {
                    style.inherit((Style) styleMap.get(styleId));
                }
            }
        }
        return style;
    }

    // Pushes a piece onto the stack while keeping the rope balanced by length.
    public static final void pushBalanced(zziei piece, ArrayDeque deque) {
        // If A() is true, the piece is stacked as a single entry. Otherwise an x is split into its
        // u and v parts, left before right, so stack order follows left-to-right order. Any other
        // type throws.
        if (piece.A()) {
            int depthIndex = Arrays.binarySearch(com.google.android.gms.internal.ads.x.y, piece.n());
            if (depthIndex < 0) {
                // A miss returns -(insertion point) - 1, and this turns it into the index just
                // before the insertion point. For example, insertion point 4 gives -5, then -(-5 +
                // 1) - 1 = 3.
                depthIndex = -(depthIndex + 1) - 1;
            }
            int nextLength = com.google.android.gms.internal.ads.x.G(depthIndex + 1);
            // Merging starts only when the top entry's n() is below x.G at the next index.
            // Otherwise the piece is pushed unchanged.
            if (!deque.isEmpty() && ((zziei) deque.peek()).n() < nextLength) {
                int currentLength = com.google.android.gms.internal.ads.x.G(depthIndex);
                zziei prefix = (zziei) deque.pop();
                // Each popped entry sits to the left of what is already collected, because the
                // deque top holds the most recently pushed piece. Concatenating as (left, prefix)
                // therefore keeps the original order.
                while (!deque.isEmpty() && ((zziei) deque.peek()).n() < currentLength) {
                    zziei left = (zziei) deque.pop();
                    prefix = new com.google.android.gms.internal.ads.x(left, prefix);
                }
                com.google.android.gms.internal.ads.x rope = new com.google.android.gms.internal.ads.x(prefix, piece);
                // The combined rope keeps absorbing stack entries as long as the top entry's n()
                // is below the limit. The limit is recomputed from rope.t on each pass because the
                // rope grows.
                while (!deque.isEmpty()) {
                    int ropeIndex = Arrays.binarySearch(com.google.android.gms.internal.ads.x.y, rope.t);
                    if (ropeIndex < 0) {
                        ropeIndex = -(ropeIndex + 1) - 1;
                    }
                    int limit = com.google.android.gms.internal.ads.x.G(ropeIndex + 1);
                    if (((zziei) deque.peek()).n() >= limit) {
                        break;
                    }
                    zziei left = (zziei) deque.pop();
                    rope = new com.google.android.gms.internal.ads.x(left, rope);
                }
                deque.push(rope);
                return;
            }
            deque.push(piece);
            return;
        }
        if (piece instanceof com.google.android.gms.internal.ads.x) {
            com.google.android.gms.internal.ads.x rope = (com.google.android.gms.internal.ads.x) piece;
            pushBalanced(rope.u, deque);
            pushBalanced(rope.v, deque);
            return;
        }
        throw new IllegalArgumentException("Has a new type of ByteString been created? Found ".concat(String.valueOf(piece.getClass())));
    }

    /**
     * The returned future completes through JobCompletionCallback, which receives both the
     * completer and the job.
     */
    public static ListenableFuture asListenableFuture(Deferred job) {
        // The completer takes the job's outcome; if registering the handler throws, the future
        // fails with that exception instead of the caller seeing it. The tag describes the future.
        return CallbackToFutureAdapter.getFuture(completer -> {
            // In the Kotlin Job API, onCancelling=false runs the handler only on final completion,
            // not when cancelling starts. invokeImmediately=true runs it at once if the job has
            // already completed.
            job.invokeOnCompletion(false, true, (kotlin.jvm.functions.Function1) new JobCompletionCallback(completer, job, (byte) 0));
            return "Deferred.asListenableFuture";
        });
    }

    /**
     * chars[0] is a key, not output, so the result is one char shorter than the input, and inputs
     * of length 0 or 1 give "". Each later char is XORed with the current key, then the key
     * becomes key * 3 mod 179. For example, the key steps 5, 15, 45, 135, then 405 mod 179 = 47.
     */
    public static String unscrambleChars(char[] chars) {
        char enc;
        if (chars.length == 0) {
            return "";
        }
        StringBuilder ret = new StringBuilder();
        char dec = chars[0];
        for (int i = 0; i < chars.length - 1; ++i) {
            enc = chars[i + 1];
            ret.append((char) (enc ^ dec));
            // The first multiply can exceed the char range when chars[0] is large; the cast
            // truncates it before the modulo. After that the key stays below 179.
            dec = (char) (dec * 3);
            dec %= 179;
        }
        return ret.toString();
    }

    /**
     * Each log helper emits only when logLevel is at or below its Log priority (VERBOSE 2, DEBUG
     * 3, INFO 4, WARN 5, ERROR 6). The verbose helper and the throwable warning always use the tag
     * "AppCenter".
     */
    public static void logVerbose(String msg) {
        if (logLevel <= Log.VERBOSE) {
            Log.v("AppCenter", msg);
        }
    }

    public static void logDebug(String tag, String msg) {
        if (logLevel <= Log.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (logLevel <= Log.INFO) {
            Log.i(tag, msg);
        }
    }

    public static void logWarning(String tag, String msg) {
        if (logLevel <= Log.WARN) {
            Log.w(tag, msg);
        }
    }

    public static void logWarningWithThrowable(String msg, Throwable tr) {
        if (logLevel <= Log.WARN) {
            Log.w("AppCenter", msg, tr);
        }
    }

    public static void logError(String tag, String msg) {
        if (logLevel <= Log.ERROR) {
            Log.e(tag, msg);
        }
    }

    public static void logErrorWithThrowable(String tag, String msg, Throwable tr) {
        if (logLevel <= Log.ERROR) {
            Log.e(tag, msg, tr);
        }
    }

    /**
     * A null input is skipped. Any Exception or Error thrown by close is swallowed, so a close
     * failure in a finally block cannot replace the outcome already in flight.
     */
    public static void closeQuietlyInput(java.io.InputStream input) {
        if (input != null) {
            try {
                input.close();
            } catch (Exception e) {
            } catch (Error e) {
            }
        }
    }

    /**
     * Same null and swallowing rules as closeQuietlyInput, for output streams.
     */
    public static void closeQuietlyOutput(OutputStream output) {
        if (output != null) {
            try {
                output.close();
            } catch (Exception e) {
            } catch (Error e) {
            }
        }
    }

    /**
     * Same null and swallowing rules, applied to a NoteFile.
     */
    public static void closeSilently(NoteFile objectToClose) {
        if (objectToClose != null) {
            try {
                objectToClose.close();
            } catch (Exception e) {
            } catch (Error e) {
            }
        }
    }


    public static <T> T readNullableParcelable(
            Parcel in, Parcelable.Creator<T> creator) {
        // Reads an int presence flag first. Zero means null and nothing more is consumed, so the
        // writer must have written 0, or a nonzero int followed by the object's body.
        return in.readInt() != 0 ? creator.createFromParcel(in) : null;
    }

    /**
     * Any Throwable, checked IOException included, leaves through sneakyThrow unchanged, without a
     * throws clause. The output stream is closed before the input, and failures from either close
     * are swallowed.
     */
    static public void copyStream(NoteFile input, NoteFile output) {
        InputStream bis = null;
        OutputStream os = null;
        try {
            bis = input.openInputStream();
            os = output.openOutputStream();

            int read = 0;
            byte[] bytes = new byte[8192];
            // read(byte[]) with a non-empty buffer returns at least one byte or -1 at end of
            // stream, so "> 0" stops exactly at the end.
            while ((read = bis.read(bytes)) > 0) {
                os.write(bytes, 0, read);
            }
            os.flush();
        } catch (Throwable thrown) {
            // sneakyThrow never returns. The throw keyword only tells the compiler this path ends.
            throw sneakyThrow(thrown);
        } finally {
            closeQuietlyOutput(os);
            closeQuietlyInput(bis);
        }
    }

    /**
     * Buffers the whole stream in memory, and an empty stream yields a zero-length array.
     * Exceptions from open or read propagate after the stream is closed.
     */
    static public byte[] readAllBytes(NoteFile in)
            throws java.io.IOException {
        InputStream bis = null;
        try {
            bis = in.openInputStream();
            java.io.ByteArrayOutputStream os = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int read = 0;
            while ((read = bis.read(buf)) > 0) {
                os.write(buf, 0, read);
            }
            return os.toByteArray();
        } finally {
            closeQuietlyInput(bis);
        }
    }

    static public String readUtf8(NoteFile in)
            throws java.io.IOException {
        // new String with a charset name replaces malformed UTF-8 sequences with U+FFFD instead of
        // throwing.
        return new String(readAllBytes(in), "UTF-8");
    }

    /**
     * Decodes a picture and scales it to a square of the given size; the stream is closed. Null
     * when the stream holds no picture.
     */
    static public Bitmap decodeScaledBitmap(int size, InputStream in) {
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // Scales to size x size regardless of the aspect ratio, so non-square pictures are
            // stretched. filter=true smooths the result.
            return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, size, size, true);
        } finally {
            closeQuietlyInput(in);
        }
    }

    /**
     * Writes the array in one call and flushes before closing. A failure in open or write
     * propagates after the quiet close.
     */
    static public void writeBytes(NoteFile output, byte[] bytes)
            throws java.io.IOException {
        OutputStream os = null;
        try {
            os = output.openOutputStream();
            os.write(bytes);
            os.flush();
        } finally {
            closeQuietlyOutput(os);
        }
    }


    /**
     * A null context is a no-op. Failures, Errors included, are only logged, so callers never see
     * them.
     */
    static public void removePinnedNote(Context context) {
        if (context == null)
            return;
        try {
            Preferences preferences = Preferences.get(context, "General");
            PreferencesEditor editor = new PreferencesEditor(preferences);
            editor.remove("NOTES_PINNED_FILE");
            editor.commit();
        } catch (Error | Exception e) {
            FaLog.warn("Cannot remove the pinned note.", e);
        }
    }

    /**
     * Returns the note only if the stored name is non-blank, still resolves through
     * ArrayUtils.resolveName and names an existing file. A stale name is removed from the
     * preferences so later calls return null early. Any Throwable is logged and yields null.
     */
    static public NoteFile readPinnedNote(Context context) {
        if (context == null)
            return null;
        try {
            Preferences preferences = Preferences.get(context, "General");
            String pinnedNoteFileName = preferences.getString("NOTES_PINNED_FILE", null);
            if (pinnedNoteFileName == null || pinnedNoteFileName.trim().length() == 0) {
                return null;
            }
            pinnedNoteFileName = ArrayUtils.resolveName(pinnedNoteFileName);
            if (pinnedNoteFileName == null) {
                removePinnedNote(context);
                return null;
            }
            NoteFile pinnedNote = FileUtils.resolve(context, pinnedNoteFileName);
            if (!pinnedNote.exists()) {
                removePinnedNote(context);
                return null;
            } else {
                return pinnedNote;
            }
        } catch (Error | Exception e) {
            FaLog.warn("Cannot read the pinned note.", e);
        }
        return null;
    }


    /**
     * Compares notes by getLocation equality, not identity. A null context makes readPinnedNote
     * return null, so the result is false. Each call rereads the preferences and may clear a stale
     * pin as a side effect.
     */
    static public boolean isPinnedNote(Context context, NoteFile noteFile) {
        if (noteFile == null)
            return false;
        NoteFile pinned = readPinnedNote(context);
        return pinned != null && pinned.getLocation().equals(noteFile.getLocation());
    }

    public static TypedValue resolveThemeAttribute(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        // resolveData=true follows attribute references to their final value. A theme without the
        // attribute gives false, and the method returns null.
        boolean resolved =
                context
                        .getTheme()
                        .resolveAttribute
                                (attr, typedValue, true);
        return resolved ? typedValue : null;
    }

    public static boolean getBooleanThemeAttr(Context context, int attr, boolean defaultValue) {
        TypedValue resolved = resolveThemeAttribute(context, attr);
        // Falls back to the default both when the attribute is missing and when it resolves to a
        // non-boolean type, such as an integer.
        boolean isBoolean = resolved != null && resolved.type == TypedValue.TYPE_INT_BOOLEAN;
        return isBoolean ? resolved.data != 0 : defaultValue;
    }

    public static int getIntThemeAttr(Context context, int attr, int defaultValue) {
        TypedValue resolved = resolveThemeAttribute(context, attr);
        // Only TYPE_INT_DEC counts. A hex integer or a dimension value returns the default.
        boolean isInt = resolved != null && resolved.type == TypedValue.TYPE_INT_DEC;
        return isInt ? resolved.data : defaultValue;
    }


    /**
     * A missing attribute is not thrown as an error: the method logs a warning naming the
     * component and the attribute, then returns null.
     */
    public static TypedValue requireThemeAttribute(int attr, Context context, String componentName) {
        boolean resolved = true;
        TypedValue typedValue = new TypedValue();
        resolved =
                context
                        .getTheme()
                        .resolveAttribute
                                (attr, typedValue, resolved);
        if (resolved) {
            return typedValue;
        } else {
            Object[] args = new Object[2];
            args[0] = componentName;
            // getResourceName throws Resources.NotFoundException if attr is not a valid resource
            // id, so a bad id throws here instead of logging.
            String s = context.getResources().getResourceName(attr);
            args[1] = s;
            FaLog.warn(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", args));
            return null;
        }
    }

    /**
     * Chooses one of several outcomes, each reported by posting a different runnable that wraps
     * the callback to zzcz.a: no consent information, b() returning 2, no stored form, or the
     * final path. Only the stored-form branch hands host and callback to the form and then queues
     * formManager.a() on formManager.b.
     */
    static public void requestConsentInfo(FragmentActivity host, final ConsentCallback callback) {
        zzbq formManager = zza.a(host).c();
        zzcz.a();
        zzj consentInformation = zza.a(host).b();
        if (consentInformation == null) {
            zzcz.a.post(new zzbj(callback));
            return;
        }
        // The form branch is entered when c.c already holds a value or b() returns 2. Inside it,
        // the b() == 2 case is checked first.
        if (consentInformation.c.c.get() != null || consentInformation.b() == 2) {
            if (consentInformation.b() == 2) {
                zzcz.a.post(new zzbl(callback));
                return;
            }
            zzbe form = (zzbe) formManager.d.get();
            if (form == null) {
                zzcz.a.post(new zzbm(callback));
                return;
            }
            form.a(host, callback);
            formManager.b.execute(() -> formManager.a());
            return;
        }
        // On the final path the zzbk runnable is always posted first. A retry request is then
        // queued only if e() is true and h is false.
        zzcz.a.post(new zzbk(callback));
        if (consentInformation.e()) {
            boolean retryInProgress;
            // h is read while holding consentInformation.e's monitor, so the check sees writes
            // made under that same lock.
            synchronized (consentInformation.e) {
                retryInProgress = consentInformation.h;
            }
            if (!retryInProgress) {
                consentInformation.d(true);
                ConsentEnvironment environment = consentInformation.b;
                ConsentRequestParams params = consentInformation.i;
                zzh onSuccess = new zzh(consentInformation);
                zzi onFailure = new zzi(consentInformation);
                // The request is bound to the environment, host and stored params, and to success
                // and failure handlers tied to consentInformation. It runs on the environment's
                // background executor, not on the calling thread.
                zzv request = new zzv(environment, host, params, onSuccess, onFailure);
                ((Executor) environment.backgroundExecutor).execute(request);
                return;
            }
        }
        // Reached when e() is false or h was set. The message reports the values of e() and f().
        Log.w("UserMessagingPlatform",
                "Retry request is not executed. consentInfoUpdateHasBeenCalled=" + consentInformation.e()
                        + ", retryRequestIsInProgress=" + consentInformation.f());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Applies the language chosen in the settings (Settings/general_language, a tag such as
    // "pt-BR") to the context's resources; an empty choice keeps the system language.
    public static void setLanguage(Context context) {
        String tag = Preferences.get(context, "Settings").getString("general_language", "");
        if (tag == null || tag.length() == 0) {
            return;
        }
        // forLanguageTag does not throw on an ill-formed tag; it keeps what parses. For example,
        // "pt-BR" gives language pt and country BR.
        Locale locale = Locale.forLanguageTag(tag);
        // This also changes the default locale for the whole process, so formatting elsewhere
        // follows the choice, not only this context.
        Locale.setDefault(locale);
        // Works on a copy so the context's live Configuration object is not altered before
        // updateConfiguration applies the change.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }
}
