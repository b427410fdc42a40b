package unnamed

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener

/**
 * Hands the billing client's purchase lists to the handler's actions: primaryHandler runs the
 * actions registered for verified purchases, secondaryHandler recomputes the full-version mark.
 */
class PurchaseListener(@JvmField val handler: AdLoadHandler) : PurchasesUpdatedListener, PurchasesResponseListener {

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        when {
            result.responseCode == 0 && purchases != null -> handler.primaryHandler?.invoke(purchases)
            // Code 1 is the user cancelling, which needs no message.
            result.responseCode == 1 -> {}
            else -> handler.showMessage("Cannot process your payment! Please update Google Play Store and try again.")
        }
    }

    override fun onQueryPurchasesResponse(result: BillingResult, purchases: List<Purchase>) {
        // Only code 0 passes the purchases on; any other code is ignored.
        if (result.responseCode == 0) {
            handler.primaryHandler?.invoke(purchases)
            handler.secondaryHandler?.invoke(purchases)
        }
    }
}
