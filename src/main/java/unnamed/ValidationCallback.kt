/*
 * Reacts to a validation result for a SKU and does nothing when the result is false. Mode 0 posts
 * a ViewUpdateTask to the controller's view, skipping the post when the view is null, and reloads
 * the buddies. Every other mode purchases the SKU with the event string and then reloads.
 */
package unnamed

class ValidationCallback(private val controller: BuddyListController, private val mode: Byte) : Function3<String, String, Boolean, Unit> {
    override fun invoke(sku: String, eventChar: String, result: Boolean): Unit {
        when (mode.toInt()) {
            0 -> {
                if (result) {
                    controller.view?.post(ViewUpdateTask(controller, 0))
                    controller.loadBuddies()
                }
            }
            1 -> {
                if (result) {
                    controller.purchaseBuddy(sku, eventChar)
                    controller.loadBuddies()
                }
            }
            else -> {
                if (result) {
                    controller.purchaseBuddy(sku, eventChar)
                    controller.loadBuddies()
                }
            }
        }
    }
}
