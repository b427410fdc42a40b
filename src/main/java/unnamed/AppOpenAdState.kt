package unnamed

/**
 * Whether an app open ad is on screen: set when one is shown, cleared when its close handling
 * runs.
 */
object AppOpenAdState {
    @JvmStatic
    @Volatile
    var adOnScreen = false

    @JvmStatic
    fun notifyAdShown() {
        adOnScreen = true
    }

    @JvmStatic
    fun reset() {
        adOnScreen = false
    }
}
