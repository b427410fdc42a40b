package unnamed

import com.selvalix.tools.log.FaLog

/**
 * The action the billing connector runs once it has answered: when connected it has already asked
 * for the purchases again, so kind 0 (the main screen's resume) only logs a failed connection.
 */
class PurchaseQueryCallback(
    @JvmField val kind: Byte,
) : (Boolean, Any?) -> Unit {
    override fun invoke(connected: Boolean, client: Any?) {
        if (!connected) {
            FaLog.info("BILLING: The purchases could not be queried on resume.")
        }
    }
}
