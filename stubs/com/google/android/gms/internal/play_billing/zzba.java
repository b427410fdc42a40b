// Stand-in for the billing library's internal type com.google.android.gms.internal.play_billing.zzba (the billing test companion's override-service interface); the SDK is not served here.
package com.google.android.gms.internal.play_billing;

import android.os.IInterface;

public interface zzba extends IInterface {
}
