package unnamed;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.selvalix.tools.log.FaLog;

/**
 * Hears that the privacy form was closed; a form that could not be shown is logged.
 */
public final class ConsentCallback implements ConsentForm.OnConsentFormDismissedListener {
    @Override
    public void onConsentFormDismissed(FormError error) {
        if (error != null) {
            FaLog.warn("FAADS: The privacy form was not shown: {}", error.getMessage());
        }
    }
}
