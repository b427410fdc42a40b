/*
 * Mutable holder that exposes a single zzflw value as a zzfis.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzfis;
import com.google.android.gms.internal.ads.zzflw;

public final class RequestSignalsHolder implements zzfis {
    public zzflw signals;
}
