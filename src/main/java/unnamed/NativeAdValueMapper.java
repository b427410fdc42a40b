/*
 * Turns an incoming value into a future for the next asynchronous step. In mode 0, a null value is
 * answered with a new future built from an error that reports the missing required value, and any
 * other value yields the stored future. Every other mode always yields the stored future.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzeqf;
import com.google.android.gms.internal.ads.zzhcg;
import com.google.android.gms.internal.ads.zzhcy;

public final class NativeAdValueMapper implements zzhcg {
    public final byte mode;
    public final ListenableFuture future;

    public NativeAdValueMapper(ListenableFuture listenableFuture, byte b) {
        this.mode = b;
        this.future = listenableFuture;
    }

    @Override // com.google.android.gms.internal.ads.zzhcg
    public final ListenableFuture i(Object obj) {
        switch (this.mode) {
            case 0:
                return obj == null ? zzhcy.b(new zzeqf(1, "Retrieve required value in native ad response failed.")) : this.future;
            default:
                return this.future;
        }
    }
}
