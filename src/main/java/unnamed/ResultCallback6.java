/*
 * Callback that receives a Play Billing result together with a list of purchases.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public interface ResultCallback6 {
    void onResult(BillingResult result, List purchases);
}
