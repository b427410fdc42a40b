/*
 * Decides whether a crash report goes out, and relays ad-library callbacks. shouldReport
 * fingerprints the stack trace with SHA-1, records a crash flag and the fingerprint in the
 * "Crashes" preferences, and suppresses repeats and traces matching the ignore patterns. compute
 * lazily builds one shared zzaby instance under a class lock, while u and l call zzbir.a with the
 * stored context when their feature flags are on. The remaining lifecycle callbacks do nothing.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.zzaz;
import com.google.android.gms.internal.ads.zzaby;
import com.google.android.gms.internal.ads.zzbir;
import com.google.android.gms.internal.ads.zzbkz;
import com.google.android.gms.internal.ads.zzdp;
import com.google.android.gms.internal.ads.zzehq;
import com.google.android.gms.internal.ads.zzff;
import com.google.android.gms.internal.ads.zzgvc;
import com.google.android.gms.internal.ads.zzhcv;
import com.google.android.gms.internal.ads.zzjw;
import com.selvalix.tools.log.FaLog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Locale;

import kotlin.text.StringsKt;

public final class CrashReporter implements EventSink, zzhcv, zzgvc {


    public final Context context;


    public CrashReporter(Context context) {
        this.context = context;
    }


    @Override
    public Object compute() {
        int ignored = zzjw.l;
        Context context = this.context;
        com.google.android.gms.internal.ads.s defaults = zzaby.E;
        zzaby instance;
        // Creation happens inside the lock, so concurrent callers all get the one instance stored
        // in zzaby.K, and later calls return it without rebuilding.
        synchronized(zzaby.class) {
            instance = zzaby.K;
            if (instance == null) {
                // The application context is used when a context exists; a null context passes
                // null on instead of failing.
                Context appContext = context == null ? null : context.getApplicationContext();
                zzff format = zzdp.a;
                HashMap map = new HashMap(8);
                map.put(0, 1000000L);
                Long unset = -9223372036854775807L;
                map.put(2, unset);
                map.put(3, unset);
                map.put(4, unset);
                map.put(5, unset);
                map.put(10, unset);
                map.put(9, unset);
                map.put(7, unset);
                instance = zzaby.K = new zzaby(appContext, map);
            }
        }
        return instance;

    }

    // decides whether an error report should be sent
    @Override
    public boolean shouldReport(ObfuscatedHandlerHolder error) {
        Context context = this.context;
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            ((Throwable) error.target).printStackTrace(pw);

            String str = sw.toString();
            // Lowercasing with Locale.ROOT makes both the fingerprint and the pattern match below
            // independent of letter case and of the device locale.
            String lower = str.toLowerCase(Locale.ROOT);
            String hash = StorageUtils.sha1Hex(lower);

            // flag the last crash
            Preferences.reset(context, "Crashes");
            Preferences pref = Preferences.get(context, "Crashes");
            PreferencesEditor ed = new PreferencesEditor(pref);
            // The crash flag is written before the duplicate check, so repeated crashes still set
            // it.
            ed.putBoolean("LAST_CRASH", true);
            ed.save(true);

            if(pref.getBoolean(hash, false)) {
                FaLog.info("Skipping repetitive report: {}", hash);
                return false;
            }

            ed = new PreferencesEditor(pref);
            // The fingerprint is stored before the ignore patterns are checked, so an ignored
            // trace is also remembered and later skipped as a repeat.
            ed.putBoolean(hash, true);
            ed.save(true);

            // check against ignore patterns
            String[] patterns = AppHelpers.crashIgnorePatterns;
            // Reads the first 24 entries of crashIgnorePatterns; a lowercased pattern found
            // anywhere in the lowercased trace blocks the report.
            for(int i = 0; i < 24; i++){
                String p = patterns[i].toLowerCase(Locale.ROOT);
                if(StringsKt.contains(lower, p, false)) {
                    return false;
                }
            }

            return true;

        } catch (Throwable t) {
            FaLog.warn("Cannot process error report.", t);
        }

        // Reached only when processing throws, for instance while hashing or writing preferences;
        // the report is then allowed rather than dropped.
        return true;
    }


    @Override
    public void u(final Throwable error) {
        if(((Boolean)zzbkz.h.c()).booleanValue() && error instanceof zzaz){
            zzbir.a(context);
        }
    }


    @Override
    public void l(Object result) {
        zzehq outcome = (zzehq) result;
        if(((Boolean)zzbkz.j.c()).booleanValue()) {
            zzbir.a(this.context);
        }

    }


    //noop
    @Override
    public void onStarted(ObfuscatedHandlerHolder holder) {
    }

    @Override
    public void onError(ObfuscatedHandlerHolder holder, Exception ex) {
    }

    @Override
    public void onCompleted(ObfuscatedHandlerHolder holder) {
    }

    @Override
    public void onFinished(ObfuscatedHandlerHolder holder) {
    }

}
