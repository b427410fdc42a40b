/*
 * Holds one ad component's parent and seven parts in final fields. The constructor sets each field
 * once, in parameter order. Nothing here checks or uses the values, so a null passed in stays
 * null.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdcz;
import com.google.android.gms.internal.ads.zzdjp;
import com.google.android.gms.internal.ads.zzeay;
import com.google.android.gms.internal.ads.zzeqk;
import com.google.android.gms.internal.ads.zzesg;
import com.google.android.gms.internal.ads.zzfic;
import com.google.android.gms.internal.ads.zzfiy;

/**
 * One ad's component, as ThemeDialogBuilder's component builder makes it from its parent and the
 * parts set on the builder.
 */
public final class AdComponent {
   public final AdsComponent parent;
   public final zzeay module;
   public final zzdjp first;
   public final zzdcz second;
   public final zzeqk third;
   public final zzesg fourth;
   public final zzfiy adConfig;
   public final zzfic requestInfo;

   /**
    * Each parameter goes to the field of the same name. All eight parameter types differ, so
    * passing the arguments in the wrong order does not compile.
    */
   public AdComponent(AdsComponent parent, zzeay module, zzdjp first, zzdcz second, zzeqk third, zzesg fourth,
         zzfiy adConfig, zzfic requestInfo) {
      this.parent = parent;
      this.module = module;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
      this.adConfig = adConfig;
      this.requestInfo = requestInfo;
   }
}
