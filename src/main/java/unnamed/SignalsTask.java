/*
 * Fills a zzaza builder from a method invoked by reflection and from up to two pending futures.
 * a() passes the method the context and the signal type's ordinal, takes the "gs" result if it
 * arrives within gsTimeout, otherwise falls back to the "ai" future within aiTimeout. It then
 * writes the returned array's fields and the chosen signal into the builder while holding the
 * builder's lock.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.google.android.gms.internal.ads.zzaya;
import com.google.android.gms.internal.ads.zzaza;
import com.google.android.gms.internal.ads.zzgei;
import com.google.android.gms.internal.ads.zzgff;
import com.google.android.gms.internal.ads.zzgiw;
import com.google.android.gms.internal.ads.zzgka;
import com.google.android.gms.internal.ads.zzgrh;
import com.google.android.gms.internal.ads.zzhah;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class SignalsTask extends zzgka {
    public final Context context;
    public final Map futures;
    public final zzgff signalType;
    /**
     * Both timeouts are milliseconds, read once from task at construction.
     */
    public final long gsTimeout;
    public final long aiTimeout;

    public SignalsTask(zzaya builder, zzgiw executor, Map map, Context context, zzgff type, zzgei task, zzgrh queryInfo) {
        super("+PCjsR8uUrE+ODYObgFJ15LzzbP31PRWxMEYlQ7sSRGBdHPl6GvLcY6T0RM0sryv", "LK6oYs0YHGkrF/9CgiECppIXTefV1s/9lm3/dqGO06I=", builder, executor, queryInfo.a(113));
        this.context = context;
        this.futures = map;
        this.signalType = type;
        this.gsTimeout = task.b0();
        this.aiTimeout = task.c0();
    }

    @Override
    public final void a(Method method, zzaya zzaya) throws IllegalAccessException, InvocationTargetException {
        String signal;
        // The returned array must hold at least six entries: a Long at 0, Strings at 1 to 3, a
        // String or byte[] at 4, and a Boolean or null at 5.
        Object[] values = (Object[]) method.invoke("", this.context, Integer.valueOf(this.signalType.ordinal()));
        // A null array throws NullPointerException here, before any future is waited on.
        values.getClass();
        try {
            String gsSignal = "E";
            Future gsFuture = (SignalFuture) this.futures.get("gs");
            if (gsFuture != null) {
                // On API levels below 31 the gs future is awaited up to gsTimeout; from 31 on it
                // is read only if already done, otherwise the signal stays "E".
                if (Build.VERSION.SDK_INT < 31 || gsFuture.isDone()) {
                    zzaza result = (zzaza) gsFuture.get(this.gsTimeout, TimeUnit.MILLISECONDS);
                    // A result of length one or less keeps "E".
                    if (result != null && result.y0().length() > 1) {
                        gsSignal = result.y0();
                    }
                    signal = gsSignal;
                } else {
                    signal = "E";
                }
            } else {
                signal = "E";
            }
        } catch (ClassCastException e) {
            signal = "E";
        } catch (InterruptedException e) {
            signal = "E";
        } catch (ExecutionException e) {
            signal = "E";
        } catch (TimeoutException e) {
            signal = "E";
        }
        // "E" marks that no gs signal was obtained; only then is the ai future tried, and any
        // failure there leaves "E".
        if (signal.equals("E")) {
            try {
                Future aiFuture = (SignalFuture) this.futures.get("ai");
                if (aiFuture != null) {
                    String aiSignal = (String) aiFuture.get(this.aiTimeout, TimeUnit.MILLISECONDS);
                    if (!UiUtils.isNullOrEmpty(aiSignal)) {
                        signal = aiSignal;
                    }
                }
            } catch (InterruptedException e) {
            } catch (ExecutionException e) {
            } catch (ClassCastException e) {
            } catch (TimeoutException e) {
            }
        }
        // flag is read outside the lock.
        Boolean flag = (Boolean) values[5];
        // The builder is locked so that this series of k() and setter calls does not interleave
        // with other threads locking the same builder.
        synchronized (zzaya) {
            Object payload = values[4];
            if (payload instanceof byte[]) {
                byte[] bytes = (byte[]) payload;
                // Flags 11 combine Base64.URL_SAFE, NO_WRAP and NO_PADDING.
                payload = Base64.encodeToString(zzhah.c.j().f(bytes.length, bytes).getBytes(StandardCharsets.UTF_8), 11);
            }
            long longValue = ((Long) values[0]).longValue();
            zzaya.k();
            ((zzaza) zzaya.s).I(longValue);
            String first = (String) values[1];
            zzaya.k();
            ((zzaza) zzaya.s).H(first);
            String second = (String) values[2];
            zzaya.k();
            ((zzaza) zzaya.s).R(second);
            String third = (String) values[3];
            zzaya.k();
            ((zzaza) zzaya.s).S(third);
            zzaya.k();
            ((zzaza) zzaya.s).D((String) payload);
            zzaya.k();
            ((zzaza) zzaya.s).V0(signal);
            if (flag != null) {
                // true is written as 2 and false as 1; a null flag writes nothing.
                int value = true != flag.booleanValue() ? 1 : 2;
                zzaya.k();
                ((zzaza) zzaya.s).w0(value);
            }
        }
    }
}
