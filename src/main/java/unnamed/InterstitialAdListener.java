package unnamed;

import com.google.android.gms.ads.internal.client.zzbj;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.internal.ads.zzeui;
import com.google.android.gms.internal.ads.zzftr;

/**
 * The interstitial ad loader listener implementation.
 */
public final class InterstitialAdListener extends zzbj {

  /** The loader that is told the result of the load. */
  public AdLoader callback;

  /** The loaded interstitial ad. */
  public zzeui interstitialAd;

  /** The ad unit ID for which ads should be loaded. */
  public String adUnitId;

  /**
   * Interstitial ad load failure callback.
   *
   * <p>If the ad already has a callback and the ad failed to load, return the
   * error through the loader's callback.
   */
  @Override
  public final void I3(zze dataResponse) {
    AdLoader callback = this.callback;
    // Both callbacks clear these fields, so only the first result is passed on and later calls
    // return here.
    if (interstitialAd == null || callback == null) {
      return;
    }
    String error = dataResponse.J().toString();
    // An unset id prints as "null" instead of failing.
    String adUnitId = String.valueOf(this.adUnitId);
    // 57 is the length of the two literals, 43 + 14.
    zzo.f(new StringBuilder(error.length() + 57 + adUnitId.length())
        .append("Failed to load interstitial ad with error: ")
        .append(error)
        .append(" for ad unit: ")
        .append(adUnitId)
        .toString());
    callback.b.c(dataResponse);
    // Cleared after reporting, so a later success call is ignored.
    interstitialAd = null;
    this.callback = null;
    this.adUnitId = null;
  }

  /**
   * Hands the loaded interstitial ad to the loader.
   */
  @Override
  public final void u() {
    zzftr loader = callback;
    if (loader != null && interstitialAd != null) {
      loader.a.c(interstitialAd);
      // Clearing means each loaded ad is handed over at most once.
      interstitialAd = null;
      callback = null;
      adUnitId = null;
    }
  }
}
