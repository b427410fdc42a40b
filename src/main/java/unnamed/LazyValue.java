/*
 * Wraps a message so that equality, hashing and text form all come from the value that getValue
 * returns. The constructor stores the message, a second message obtained from it, a shared
 * registry and an empty cache. equals compares the caches when both exist and share a registry,
 * and otherwise compares the values. An argument that is not a LazyValue is compared against the
 * held value directly.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzfp;
import com.google.android.gms.internal.play_billing.zzgc;
import com.google.android.gms.internal.play_billing.zzhb;
import com.google.android.gms.internal.play_billing.zzhr;

public final class LazyValue {
    public final zzhr defaultValue;
    public final zzgc registry;
    public volatile zzfp lazyCache;
    public volatile zzhr value;

    public LazyValue(zzhr message) {
        this.value = message;
        this.defaultValue = message.i();
        zzgc emptyRegistry = zzgc.b;
        int i = ProtoRuntime.mode;
        this.registry = zzgc.b;
        this.lazyCache = null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof LazyValue) {
            LazyValue lazyValue = (LazyValue) obj;
            // The constructor leaves lazyCache null, so this shortcut applies only after both
            // caches are set and share one registry instance.
            if (this.lazyCache != null && lazyValue.lazyCache != null && this.registry == lazyValue.registry && this.lazyCache.equals(lazyValue.lazyCache)) {
                return true;
            }
            return getValue().equals(lazyValue.getValue());
        }
        return getValue().equals(obj);
    }

    @Override
    public final int hashCode() {
        return getValue().hashCode();
    }

    @Override
    public final String toString() {
        return getValue().toString();
    }

    public final zzhr getValue() {
        try {
            if (false) {
                throw (zzhb) null;
            }
            return this.value;
        } catch (zzhb unused) {
            zzgc emptyRegistry = zzgc.b;
            return this.defaultValue;
        }
    }
}
