package unnamed

import androidx.preference.Preference
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.QueryPurchasesParams
import com.selvalix.android.flapps.activities.ActivityMain
import com.selvalix.tools.log.FaLog

/**
 * Click on a settings entry: kind 25 is the tester's "Consume all purchases", which consumes every
 * in-app purchase the billing client reports and changes nothing else.
 */
class PreferenceListener(val kind: Int, val target: Any?) : Preference.OnPreferenceClickListener {

    override fun onPreferenceClick(preference: Preference): Boolean {
        when (kind) {
            25 -> {
                val activity = target as ActivityMain
                (activity.bookmarks.context as AdLoadHandler).withBillingClient(true) { connected, client ->
                    if (connected) {
                        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
                        client.queryPurchasesAsync(params) { _, purchases ->
                            for (purchase in purchases) {
                                client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build()) { result, token ->
                                    FaLog.info("BILLING: consumed {}: {}", token, result.getResponseCode())
                                }
                            }
                        }
                    }
                    Unit
                }
            }
        }
        return true
    }
}
