/*
 * A Runnable that, when run, passes its stored value and flag to instance.c.l; the action byte
 * picks a case, but every case, including unlisted bytes, makes that same call with the same
 * arguments.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzclx;

public final class ClxDispatchTask implements Runnable {

    public final byte action;
    public final zzclx instance;
    public final long value;
    public final boolean flag;

    public ClxDispatchTask(zzclx instance, boolean flag, long value, byte action) {
        this.action = action;
        this.instance = instance;
        this.flag = flag;
        this.value = value;
    }

    @Override
    public final void run() {

        switch (this.action) {
            case (byte)0:
                this.instance.c.l(value, flag);
                break;
            case (byte)1:
                this.instance.c.l(value, flag);
                break;
            default:
                this.instance.c.l(value, flag);
                break;
        }
    }
}
