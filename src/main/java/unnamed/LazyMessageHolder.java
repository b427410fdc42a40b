/*
 * Holds a message in a volatile field and forwards equals, hashCode and toString to whichever
 * message is currently stored. The constructor makes the given instance the current message and
 * stores the result of its e() call as a fallback. It also leaves the cache field null.
 */
package unnamed;

import com.google.android.gms.internal.ads.zziei;
import com.google.android.gms.internal.ads.zziew;
import com.google.android.gms.internal.ads.zzige;
import com.google.android.gms.internal.ads.zzigw;

public final class LazyMessageHolder {
    /**
     * Volatile, so the forwarding methods see the latest message written by any thread.
     */
    public volatile zzigw message;
    public final zzigw defaultMessage;
    public volatile zziei cache;

    public LazyMessageHolder(zzigw defaultInstance) {
        this.message = defaultInstance;
        this.defaultMessage = defaultInstance.e();
        zziew registry = zziew.b;
        int value = UtilConstants.value;
        this.cache = null;
    }

    @Override
    public final boolean equals(Object obj) {
        zzigw current;
        try {
            if (false) {
                throw (zzige) null;
            }
            current = this.message;
        } catch (zzige e) {
            zziew registry = zziew.b;
            current = defaultMessage;
        }
        // Passes obj straight to the message, so the result follows the message's own equality
        // rules rather than this holder's identity.
        return current.equals(obj);
    }

    @Override
    public final int hashCode() {
        zzigw current;
        try {
            if (false) {
                throw (zzige) null;
            }
            current = this.message;
        } catch (zzige e) {
            zziew registry = zziew.b;
            current = defaultMessage;
        }
        return current.hashCode();
    }

    @Override
    public final String toString() {
        zzigw current;
        try {
            if (false) {
                throw (zzige) null;
            }
            current = this.message;
        } catch (zzige e) {
            zziew registry = zziew.b;
            current = defaultMessage;
        }
        return current.toString();
    }
}
