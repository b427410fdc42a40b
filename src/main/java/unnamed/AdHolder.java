package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

/**
 * A banner put into its container by AdBanner. dispose removes it and stops its loading.
 */
public final class AdHolder {
    public final AdView adView;
    public final ViewGroup container;

    public AdHolder(AdView adView, ViewGroup container) {
        this.adView = adView;
        this.container = container;
    }

    /** The container is shown only while it holds a loaded banner. */
    public void onLoaded() {
        container.setVisibility(View.VISIBLE);
    }

    public void onFailed() {
        container.setVisibility(View.GONE);
    }

    public void dispose() {
        adView.destroy();
        container.removeView(adView);
    }
}
