/*
 * Supplies a new BackingMap, built with argument 0, on every call.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgza;

import java.util.Map;

public final class DefaultMapFactory extends zzgza {
    @Override
    public final Map a() {
        return new BackingMap(0);
    }
}
