// Stand-in for the mobile-ads SDK's foreground tracker (AppBackgroundHelperListener): its listeners hear when the app goes to the background; the SDK is not served here.
package unnamed;

import com.google.android.gms.internal.ads.zzbga;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AppBackgroundHelperListener {
    public final Object lock = new Object();
    public final AtomicBoolean foreground = new AtomicBoolean();
    public boolean paused;
    public final ArrayList<zzbga> listeners = new ArrayList<>();
}
