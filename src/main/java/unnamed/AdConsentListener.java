package unnamed;

import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.selvalix.tools.log.FaLog;

/**
 * The consent request's failure listener. Ads start whether or not the consent could be asked
 * for; a failure is only logged.
 */
public final class AdConsentListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final Context context;
    public final byte kind;

    public AdConsentListener(Context context, byte kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        if (error != null) {
            FaLog.warn("FAADS: Cannot update the consent information: {}", error.getMessage());
        }
        AdsManager.initialize(context);
        AdsManager.prepare();
        AdsManager.instance().start();
    }
}
