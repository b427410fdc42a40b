/*
 * Forwards Play Billing purchase results to handlers held by an AdLoadHandler. A successful query
 * reaches both handlers, while a purchase update reaches only the primary one and only while
 * Bookmarks.initialized is false. Cancellations are ignored and other outcomes show an error
 * message.
 */
package unnamed

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener

class BillingUpdateListener(val billing: AdLoadHandler) : PurchasesResponseListener, PurchasesUpdatedListener {

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) {

        if (billingResult.responseCode == 0) {
            billing.primaryHandler?.invoke(purchases)
            billing.secondaryHandler?.invoke(purchases)
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {

        // In the Play Billing library, code 0 is OK and 1 is USER_CANCELED; a code 0 with a null
        // list matches neither branch and falls through to the message.
        when {

            (billingResult.responseCode == 0) && purchases != null -> {
                if (!Bookmarks.initialized) {
                    billing.primaryHandler?.invoke(purchases)
                }
            }

            // response code 1 needs no message

            billingResult.responseCode == 1 -> {
            }

            else -> {
                billing.showMessage("Cannot process your payment! Please update Google Play Store and try again.")
            }
        }
    }


}
