package unnamed;

import com.google.android.gms.internal.ads.zzfis;
import com.google.android.gms.internal.ads.zzflw;

/**
 * Implements zzfis with a single settable zzflw field, delegate.
 */
public final class RequestState implements zzfis {
    public zzflw delegate;
}
