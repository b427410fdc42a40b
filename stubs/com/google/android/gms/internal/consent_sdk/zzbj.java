// Stand-in for the consent SDK's internal type com.google.android.gms.internal.consent_sdk.zzbj (a task that tells the form listener the outcome); the SDK is not served here, so the listener hears that no form is available.
package com.google.android.gms.internal.consent_sdk;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public class zzbj implements Runnable {
    private final ConsentForm.OnConsentFormDismissedListener listener;

    public zzbj(ConsentForm.OnConsentFormDismissedListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onConsentFormDismissed(new FormError(3, "No privacy options form is available."));
    }
}
