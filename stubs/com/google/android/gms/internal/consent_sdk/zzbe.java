// Stand-in for the consent SDK's internal type com.google.android.gms.internal.consent_sdk.zzbe (a consent form); the SDK is not served here, so showing it tells the listener no form is available.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import com.google.android.ump.ConsentForm;

public class zzbe {
    public void a(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        new zzbm(listener).run();
    }
}
