/*
 * Starts ads once the consent form is dismissed, whether or not it failed. A non-null FormError is
 * only logged as a warning, and then AdsConsent.startAds runs with the context given at
 * construction.
 */
package unnamed;

import android.content.Context;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.selvalix.tools.log.FaLog;

public final class ConsentFormCallback implements ConsentForm.OnConsentFormDismissedListener {

    public final Context context;

    public ConsentFormCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onConsentFormDismissed(FormError e) {
        if (e != null) {
            FaLog.warn("FAADS: The consent form failed: {}", e.getMessage());
        }
        ConsentInformation consentInformation = ConsentManager.consentInformation;
        AdsConsent.startAds(context);
    }
}
