package unnamed;

import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.selvalix.tools.log.FaLog;

public final class ConsentFormCallback implements ConsentFormListener {

    public final Context context;

    public ConsentFormCallback(Context context) {
        this.context = context;
    }

    /**
     * Ads start whether or not the form failed. A failure is only logged, and a null error skips
     * the log.
     */
    @Override
    public final void onConsentFormFailed(ClosedMarker e) {
        if (e != null) {
            FaLog.warn("FAADS: The consent form failed: {}", e.message);
        }
        ConsentInformation consentInformation = ConsentManager.consentInformation;
        AdsConsent.startAds(context);
    }
}
