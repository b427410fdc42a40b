// Stand-in for the mobile-ads SDK's provider of a handler on the main thread, which the overlay service connection posts with.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.zzgvc;

public final class MainHandlerProvider implements zzgvc {
    @Override
    public Object compute() {
        return new Handler(Looper.getMainLooper());
    }
}
