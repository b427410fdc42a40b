/*
 * Callback that receives one zzbe result through onResult.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.zzbe;

public interface ResultCallback7 {
    void onResult(zzbe result);
}
