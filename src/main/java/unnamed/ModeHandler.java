/*
 * Supplies one object for many callback, converter and factory interfaces, most of whose methods
 * do nothing or return their input. The mode byte, fixed at construction, picks how getValue and
 * sendLogEvent behave. getInstance lazily creates a synchronized singleton with mode 0, and
 * constants exist for modes 1 to 11. The other members adapt EventBus logging to android.util.Log,
 * act as a cipher that leaves bytes unchanged, accept no subtitle format, and rename or delete
 * files while logging failures.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.internal.ads.zzafa;
import com.google.android.gms.internal.ads.zzanx;
import com.google.android.gms.internal.ads.zzanz;
import com.google.android.gms.internal.ads.zzbuu;
import com.google.android.gms.internal.ads.zzv;

import java.io.File;
import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.logging.Level;

import org.greenrobot.eventbus.Logger;
import org.json.JSONObject;

public class ModeHandler implements Logger, ScrollCallback, ValueSupplier, JsonConverter, KeyCipher, zzafa, zzanx, zzbuu {
    public static ModeHandler instance;
    public final byte mode;
    public static final ModeHandler MODE_1 = new ModeHandler((byte) 1);
    public static final ModeHandler MODE_2 = new ModeHandler((byte) 2);
    public static final ModeHandler MODE_3 = new ModeHandler((byte) 3);
    public static final ModeHandler MODE_4 = new ModeHandler((byte) 4);
    public static final ModeHandler MODE_5 = new ModeHandler((byte) 5);
    public static final ModeHandler MODE_6 = new ModeHandler((byte) 6);
    public static final ModeHandler MODE_7 = new ModeHandler((byte) 7);
    public static final ModeHandler MODE_8 = new ModeHandler((byte) 8);
    public static final ModeHandler MODE_9 = new ModeHandler((byte) 9);
    public static final ModeHandler MODE_10 = new ModeHandler((byte) 10);
    public static final ModeHandler MODE_11 = new ModeHandler((byte) 11);

    public ModeHandler(byte b) {
        this.mode = b;
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized ModeHandler getInstance() {
        ModeHandler modeHandler = instance;
        if (modeHandler == null) {
            modeHandler = new ModeHandler((byte) 0);
            instance = modeHandler;
        }
        return modeHandler;
    }

    // Maps java.util.logging levels to android.util.Log priorities.
    public static int toAndroidLogPriority(Level level) {
        // Thresholds follow the java.util.logging values. Below 500 (FINER, FINEST) gives VERBOSE
        // 2, 500 to 799 (FINE 500, CONFIG 700) gives DEBUG 3, 800 to 899 (INFO) gives INFO 4, 900
        // to 999 (WARNING) gives WARN 5, and 1000 or more (SEVERE) gives ERROR 6.
        int intValue = level.intValue();
        if (intValue < 800) {
            if (intValue >= 500) {
                return 3;
            }
            return 2;
        } else if (intValue < 900) {
            return 4;
        } else {
            if (intValue >= 1000) {
                return 6;
            }
            return 5;
        }
    }

    private final void logMessage(String str) {
    }

    @Override
    public void D(Object obj) {
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
    }

    @Override
    public Object c(JSONObject jSONObject) {
        return jSONObject;
    }

    @Override
    public void d() {
    }

    @Override
    public Object getValue() {
        switch (this.mode) {
            // Returns the stored instance id, or makes one on first use: "2:" plus 9 random bytes
            // encoded with flags 11 (URL_SAFE, NO_WRAP and NO_PADDING), exactly 12 characters.
            // Saving is posted rather than done here, so the stored value appears only once that
            // task runs.
            case 24:
                PrefsStore prefs = AppBrainPrefs.instance.sdkPrefs.get();
                String instanceId = prefs.getString("prefixed_instance_id_key", null);
                if (instanceId == null) {
                    byte[] bArr = new byte[9];
                    new SecureRandom().nextBytes(bArr);
                    String str = "2:" + Base64.encodeToString(bArr, 11);
                    ViewDispatcher.post(new SaveInstanceIdTask(str, (byte) 0));
                    return str;
                }
                return instanceId;
            default:
                // Other modes return a hex hash of ANDROID_ID, hashing "testtest" when the setting
                // is null.
                Context context = AppHelpers.getAppContext();
                String string = Settings.Secure.getString(context.getContentResolver(), "android_id");
                long hash = AppUtils.hashKey(string == null ? "testtest" : string);
                return Long.toHexString(hash);
        }
    }

    @Override
    public void log(Level level, String str) {
        // Level.OFF has the highest intValue and would otherwise print at ERROR.
        if (level != Level.OFF) {
            Log.println(toAndroidLogPriority(level), "EventBus", str);
        }
    }

    @Override
    public void log(Level level, String str, Throwable th) {
        if (level != Level.OFF) {
            // The stack trace follows the message on a new line within one log entry.
            Log.println(toAndroidLogPriority(level), "EventBus", new StringBuilder(str).append("\n").append(Log.getStackTraceString(th)).toString());
        }
    }

    @Override
    public String getAlgorithm() {
        // Because encrypt and decrypt return their input and generateKey is empty, this acts as a
        // pass-through cipher named "None".
        return "None";
    }

    @Override
    public boolean h(zzv format) {
        return false;
    }

    @Override
    public int j(zzv format) {
        return 1;
    }

    @Override
    public void generateKey(CryptoFactory cipherContext, String str, Context context) {
    }

    @Override
    public JSONObject l(Object obj) {
        // Both conversions are identities; this one casts, so an argument that is not a JSONObject
        // throws ClassCastException.
        return (JSONObject) obj;
    }

    @Override
    public zzanz m(zzv format) {
        // h reports false and m throws, so no format is accepted through this factory.
        throw new IllegalStateException("This SubtitleParser.Factory doesn't support any formats.");
    }

    @Override
    public byte[] encrypt(CryptoFactory cipherContext, int i, KeyStore.Entry entry, byte[] bArr) {
        return bArr;
    }

    @Override
    public byte[] decrypt(CryptoFactory cipherContext, int i, KeyStore.Entry entry, byte[] bArr) {
        return bArr;
    }

    @Override
    public void onScrollLimit(int i, int i2, int i3, boolean z) {
    }

    @Override
    public void onScrollProgress(int i, int i2, int i3, int i4) {
    }

    public void renameFileOrThrow(File file, File file2) {
        try {
            // The target is deleted first. A failed rename becomes an IOException, and any
            // throwable here is rethrown unchecked through sneakyThrow.
            deleteFile(file2);
            if (file.renameTo(file2)) {
                return;
            }
            throw new IOException("failed to rename " + file + " to " + file2);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void sendLogEvent(String str) {
        switch (this.mode) {
            case 0:
                // Only mode 0 does anything here: nothing is sent before the SDK is initialized or
                // when the convoff setting is nonzero.
                if (!SdkState.current.isInitialized()) {
                    return;
                }
                SettingsCache settings = ConfigProvider.settings;
                if (SettingsCache.getInt(0, "convoff") != 0) {
                    return;
                }
                // A 25-character label keeps its first 20 characters.
                if (str.length() > 20) {
                    str = str.substring(0, 20);
                }
                ConversionEventBuilder builder = (ConversionEventBuilder) ConversionEvent.defaultInstance.createBuilder();
                long currentTimeMillis = System.currentTimeMillis();
                // copyOnWrite comes before each direct write to builder.instance, following the
                // protobuf lite builder rule, so a shared message is not mutated. The OR-ed bits 4
                // and 2 mark the timestamp and type fields as set.
                builder.copyOnWrite();
                ConversionEvent event = (ConversionEvent) builder.instance;
                event.bitField |= 4;
                event.timestamp = currentTimeMillis;
                builder.setLabel(str);
                builder.copyOnWrite();
                ConversionEvent event2 = (ConversionEvent) builder.instance;
                event2.bitField |= 2;
                event2.type = 1;
                ConversionEvent builtEvent = (ConversionEvent) builder.build();
                AppBrainPingStore store = AppBrainPingStore.getInstance();
                ((AdLoadHandler) store.directory).schedule(new EventUploadTask(store, builtEvent, 10000L, (byte) 1));
                return;
            default:
                return;
        }
    }

    public boolean isMarkedSequence(CharSequence charSequence) {
        return charSequence instanceof MarkedCharSequence;
    }

    public void deleteFile(File file) {
        // A failed delete is logged only if the file still exists, so a missing file counts as
        // deleted.
        if (!file.delete() && file.exists()) {
            ErrorReporter2.logError("failed to delete " + file, null);
        }
    }

    public void deleteRecursively(File file) {
        // Empties the directory but leaves it in place. Subdirectories are emptied before their
        // own delete, and the first failure is logged and ends the walk.
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            for (File file2 : listFiles) {
                if (file2.isDirectory()) {
                    deleteRecursively(file2);
                }
                if (!file2.delete()) {
                    ErrorReporter2.logError("failed to delete " + file2, null);
                    return;
                }
            }
            return;
        }
        // listFiles returns null for a non-directory or on an I/O error.
        ErrorReporter2.logError("not a readable directory: " + file, null);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged. The
        // RuntimeException return type only lets callers write throw; no value is ever returned.
        throw (T) thrown;
    }
}
