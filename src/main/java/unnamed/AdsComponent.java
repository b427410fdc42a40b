package unnamed;

import com.google.android.gms.internal.ads.zzcpa;
import com.google.android.gms.internal.ads.zzinv;
import com.google.android.gms.internal.ads.zzinx;

/**
 * The ads SDK's root component: the providers an ad loader's parts are built from. No ad ever
 * loads here, so nothing fills them.
 */
public class AdsComponent {
   public Object executorProvider;
   public Object tracerProvider;
   public Object contextProvider;
   public Object versionInfoFactory;
   public zzcpa adsModule;
   public Object settingsProvider;
   public zzinv fixSource;
   public zzinv fixSettings;
   public zzinx appInfo;
   public zzinv signalSource;
   public zzinv eventSource;
}
