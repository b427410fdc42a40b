package unnamed;

import com.google.android.gms.internal.ads.zzele;
import com.google.android.gms.internal.ads.zzelg;

/**
 * A job run on an ad store's thread; kind 4 keeps a ping entry in the store.
 */
public final class ActionJob implements Runnable {
    public final byte kind;
    public final Object target;
    public final Object value;
    public final boolean flag;

    public ActionJob(byte kind, Object target, Object value, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.value = value;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (kind == 4) {
            ((zzele) target).b((zzelg) value);
        }
    }
}
