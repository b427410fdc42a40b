/*
 * Returns a zzggu from one of the FutureSources owner's three sources, chosen by the index fixed
 * at construction.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzggu;

import java.util.concurrent.Callable;

public final class TaskCallable implements Callable {
    public final FutureSources owner;
    public final int index;

    public TaskCallable(FutureSources owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final Object call() {
        FutureSources sources;
        // Index 2 uses primary, 3 uses secondary and 4 uses tertiary. Any other index, such as 1
        // or 5, is reported and yields null.
        switch (this.index - 1) {
            case 1: {
                sources = this.owner;
                return (zzggu)sources.primary.obtain();
            }
            case 2: {
                sources = this.owner;
                return (zzggu)sources.secondary.obtain();
            }
            case 3: {
                sources = this.owner;
                return (zzggu)sources.tertiary.obtain();
            }
        }
        ErrorLog.reportUnexpected();
        return null;
    }
}
