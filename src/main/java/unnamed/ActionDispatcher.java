/*
 * Adapts a settings object to the zzeb callback: i casts its argument to zzaz and calls exactly
 * one of g, j, t or b, chosen by the kind byte fixed at construction.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzav;
import com.google.android.gms.internal.ads.zzaz;
import com.google.android.gms.internal.ads.zzbf;
import com.google.android.gms.internal.ads.zzbn;
import com.google.android.gms.internal.ads.zzeb;

public final class ActionDispatcher implements zzeb {
    public final byte kind;
    public final Settings2 settings;

    /**
     * Stores kind 3 whatever int is passed, so i on such an instance always reaches the b branch.
     */
    public ActionDispatcher(Settings2 settings, int kind) {
        this.kind = 3;
        this.settings = settings;
    }

    /**
     * Kinds 0, 1 and 2 select g, j and t; any other byte falls into the default branch and calls
     * b.
     */
    public ActionDispatcher(Settings2 settings, byte kind) {
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public final void i(Object ob) {
        final byte kind = this.kind;
        final Settings2 pref = this.settings;
        // An argument that is not a zzaz throws ClassCastException here, before any callback runs.
        final zzaz callback = (zzaz) ob;
        switch (kind) {
            case 0: {
                int init = Flags.INIT;
                zzbn value = pref.holder.value;
                callback.g();
                break;
            }
            case 1: {
                int init = Flags.INIT;
                boolean enabled = pref.enabled;
                callback.j();
                break;
            }
            case 2: {
                int init = Flags.INIT;
                zzav params = pref.params;
                callback.t();
                break;
            }
            case 3:
            default: {
                int init = Flags.INIT;
                zzbf state = pref.state;
                callback.b();
                break;
            }
        }
    }
}
