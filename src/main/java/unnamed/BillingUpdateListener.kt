package unnamed

class BillingUpdateListener(val billing: BillingManager) : ResultCallback6 {

    override fun onResult(billingResult: PaymentResult, purchases: List<*>) {

        // Only response code 0 passes purchases on. Any other code is ignored here.
        if (billingResult.responseCode == 0) {
            billing.processPurchases.invoke(purchases)
            billing.purchasesUpdated?.invoke(purchases)
        }
    }

    fun handlePurchaseResult(billingResult: PaymentResult, purchases: List<*>?) {

        when {

            (billingResult.responseCode == 0) && purchases != null -> {
                // Skipped once Bookmarks.initialized is true. Response code 1 shows no toast.
                if (!Bookmarks.initialized) {
                    billing.processPurchases.invoke(purchases)
                }
            }

            // response code 1 needs no message

            billingResult.responseCode == 1 -> {
            }

            else -> {
                billing.showToast("Cannot process your payment! Please update Google Play Store and try again.")
            }
        }
    }


}
