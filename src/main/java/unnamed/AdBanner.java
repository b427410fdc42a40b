package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.selvalix.tools.log.FaLog;

import kotlin.jvm.functions.Function1;

/**
 * Puts a banner for a placement into a container. The caller gets the banner's holder at once,
 * to dispose of it later; the container stays hidden unless the banner loads.
 */
public final class AdBanner {
    private AdBanner() {
    }

    public static void load(Context context, long placementId, LinearLayout container, boolean tablet, Function1 onCreated) {
        AdView adView = new AdView(context);
        adView.setAdSize(tablet ? AdSize.LEADERBOARD : AdSize.BANNER);
        adView.setAdUnitId(String.valueOf(placementId));
        final AdHolder holder = new AdHolder(adView, container);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                holder.onLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                FaLog.info("FAADS: The banner did not load: {}", error.getMessage());
                holder.onFailed();
            }
        });
        container.removeAllViews();
        container.addView(adView);
        onCreated.invoke(holder);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
