/*
 * Relays banner ad events to a zzeem listener: e() passes the ad view and ad unit id to Z5, and a
 * load failure is converted by zzeem.d6 before it goes to a6.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.internal.ads.zzeem;

import j$.util.Objects;

public final class BannerAdListener extends AdListener
{
	public final String adUnitId;
	public final BaseAdView adView;
	public final zzeem listener;

	public BannerAdListener(zzeem listener, String adUnitId, BaseAdView adView)
	{
		this.adUnitId = adUnitId;
		this.adView = adView;
		// requireNonNull makes construction fail at once on a null listener, while adUnitId and
		// adView are stored without any check.
		this.listener = Objects.requireNonNull(listener);
	}

	@Override
	public void e()
	{
		listener.Z5(adView, adUnitId);
	}

	@Override
	public void onAdFailedToLoad(LoadAdError loadAdError)
	{
		listener.a6(zzeem.d6(loadAdError));
	}
}
