// Stand-in for the mobile-ads SDK's task posted after a JavaScript engine loads; the SDK is not served here, so it does nothing.
package unnamed;

import com.google.android.gms.internal.ads.zzbtp;
import com.google.android.gms.internal.ads.zzbul;
import com.google.android.gms.internal.ads.zzbum;

import java.util.ArrayList;

public final class EngineLoadTask implements Runnable {
    public EngineLoadTask(zzbum engine, zzbul loader, zzbtp listener, ArrayList latencies, long start, byte kind) {
    }

    @Override
    public void run() {
    }
}
