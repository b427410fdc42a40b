/*
 * Takes a three-argument callback of product id, status and purchased flag. It either forwards the
 * callback to a list of purchase actions or marks a purchase on the main activity.
 */
package unnamed

import com.selvalix.android.flapps.activities.ActivityMain

class EventDispatchFunction(internal val kind: Byte, internal val target: Any?) : Function3<Any, Any, Any, Unit> {

    override fun invoke(a: Any, b: Any, c: Any) {

        if (kind.toInt() == 0) {
            // Kind 0 expects target to be a List of PurchaseAction, and any other type throws
            // ClassCastException.
            val list = target as List<PurchaseAction>

            val productId = a as String
            val status = b as String
            val purchased = c as Boolean

            for (action in list) {
                // Arguments go out as id, flag, status, which differs from the order invoke
                // receives them in.
                action.action(productId, purchased, status)
            }
        } else {
            val activity = (target as MultiTypeHolder).primary as ActivityMain
            val productId = a as String
            val status = b as String
            val purchased = c as Boolean
            // Only a purchased "remove" product sets the mark and then posts UI work to the main
            // thread.
            if ("remove" == productId && purchased) {
                AppUtils2.setPurchaseMark(activity, true)
                activity.runOnUiThread(UiRunnable(activity, 3))
            }
        }
    }

}
