/*
 * Callable that, when run, asks the manager's b member for a result with the stored context, and
 * the mode byte picks which method is called.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbbd;

import java.util.concurrent.Callable;

public final class ConfigLoadTask implements Callable {

    public final byte mode;

    public final Context context;

    public final zzbbd manager;

    public ConfigLoadTask(zzbbd manager, Context context, byte mode) {
        this.mode = mode;
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final Object call() {
        byte mode = this.mode;
        Context context = this.context;
        zzbbd manager = this.manager;
        // Mode 0 calls h, and every other mode value, such as 1 or -5, falls to the default branch
        // and calls f.
        switch (mode) {
            case 0:
                return manager.b.h(context);
            default:
                return manager.b.f(context);
        }
    }
}
