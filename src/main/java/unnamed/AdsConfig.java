/*
 * Exposes a zero flag constant and creates one zzgci object when the class loads.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgci;

public abstract class AdsConfig {

  public static final int DEFAULT_FLAG = 0;

  static {
    new zzgci();
  }
}
