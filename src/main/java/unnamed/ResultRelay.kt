package unnamed

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import java.util.concurrent.atomic.AtomicInteger

/**
 * Answer to one consume request of the billing tester. All relays of one run share the counters:
 * remaining starts at the number of purchases and counts down, failed counts the refused ones; the
 * last answer reports the outcome to result.
 */
class ResultRelay(
    @JvmField val failed: AtomicInteger,
    @JvmField val remaining: AtomicInteger,
    @JvmField val result: Function1<Any?, Any?>,
    @JvmField val purchases: List<Purchase>,
) : ConsumeResponseListener {

    override fun onConsumeResponse(result: BillingResult, purchaseToken: String) {
        if (result.responseCode != 0) {
            failed.incrementAndGet()
        }
        if (remaining.decrementAndGet() == 0) {
            val failures = failed.get()
            this.result("Consumed ${purchases.size - failures} of ${purchases.size} purchases, $failures failed.")
        }
    }
}
