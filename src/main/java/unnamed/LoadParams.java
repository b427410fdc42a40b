/*
 * Groups a request, its DataLoader and its ResultListener in three final fields assigned only by
 * the constructor.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzxq;

public final class LoadParams {
    public final zzxq request;
    public final DataLoader loader;
    public final ResultListener listener;

    public LoadParams(zzxq request, DataLoader loader, ResultListener listener) {
        this.request = request;
        this.loader = loader;
        this.listener = listener;
    }
}
