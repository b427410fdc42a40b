/*
 * Async transform step that discards its input and starts a new ad load for the stored request,
 * logging event 15303 with the resulting future. Variant 0 casts the input to Void and any other
 * variant casts it to List. Both branches do the same work, so the variant changes only the cast,
 * and an input of the wrong type throws ClassCastException.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzggt;
import com.google.android.gms.internal.ads.zzhcg;

import java.util.List;

public final class FutureTransform implements zzhcg {
    public final byte variant;
    public final AdLoadTask task;
    public final zzggt request;

    public FutureTransform(AdLoadTask task, zzggt request, byte variant) {
        this.variant = variant;
        this.task = task;
        this.request = request;
    }

    @Override
    public final j51 i(Object obj) {
        byte variant = this.variant;
        zzggt request = this.request;
        AdLoadTask task = this.task;
        switch (variant) {
            case 0:
                Void ignored = (Void) obj;
                AdFuture future = task.loader.load(request);
                task.events.log(15303, future);
                return future;
            default:
                List list = (List) obj;
                AdFuture future2 = task.loader.load(request);
                task.events.log(15303, future2);
                return future2;
        }
    }
}
