/*
 * Subclass of the ads SDK's zzgka that calls a method through reflection and copies its three
 * results into the builder's message. Placeholder values "E", 0 and "D" are written to the same
 * three setters first, so those fields are already filled if the call throws. Both writes lock the
 * builder, and the reflective call runs outside the lock.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzaya;
import com.google.android.gms.internal.ads.zzaza;
import com.google.android.gms.internal.ads.zzgiw;
import com.google.android.gms.internal.ads.zzgka;
import com.google.android.gms.internal.ads.zzgrf;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveInvoker extends zzgka {
    public ReflectiveInvoker(String className, String methodName, zzaya builder, zzgiw signalSource, zzgrf errorReporter) {
        super(className, methodName, builder, signalSource, errorReporter);
    }

    /**
     * builder.k() is called before each setter on builder.s, in the same pattern in both blocks.
     */
    @Override
    public final void a(Method method, zzaya builder) throws IllegalAccessException, InvocationTargetException {
        synchronized(builder) {
            builder.k();
            ((zzaza) builder.s).H0("E");
            builder.k();
            ((zzaza) builder.s).P(0L);
            builder.k();
            ((zzaza) builder.s).j0("D");
        }

        // The call must return an Object array holding a String, a Long and a String in that
        // order; any other shape throws ClassCastException after the placeholders are already set.
        Object[] results = (Object[]) method.invoke("", (Object[])null);
        synchronized(builder) {
            String firstString = (String)results[0];
            builder.k();
            ((zzaza) builder.s).H0(firstString);
            Long boxedValue = (Long)results[1];
            // Unboxing throws NullPointerException if the second result is null.
            long longValue = boxedValue;
            builder.k();
            ((zzaza) builder.s).P(longValue);
            String lastString = (String)results[2];
            builder.k();
            ((zzaza) builder.s).j0(lastString);
        }
    }
}
