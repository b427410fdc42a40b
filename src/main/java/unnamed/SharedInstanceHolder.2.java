package unnamed;

import com.google.android.gms.internal.ads.zzewe;

public abstract class SharedInstanceHolder {

    /**
     * Created once when the class is initialized and shared by every user.
     */
    public static final zzewe sharedInstance = new zzewe();

}
