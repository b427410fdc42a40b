package unnamed

/**
 * Runs the buddy by kind: 0 is the init thread's start, which hands the frame loop to the main
 * thread; 1 is that loop, one [BuddyController.step] every 50 ms until [stop] or the buddy is hidden.
 */
class BuddyInitRunnable(val controller: BuddyController, val kind: Byte) : Runnable {

    @Volatile
    var stopped = false

    fun stop() {
        stopped = true
        controller.mainHandler.removeCallbacks(this)
    }

    override fun run() {
        when (kind.toInt()) {
            0 -> controller.mainHandler.post { controller.resume() }
            else -> {
                if (stopped || controller.hidden) {
                    return
                }
                try {
                    controller.step()
                } catch (e: Exception) {
                    com.selvalix.tools.log.FaLog.warn("Buddy step failed.", e)
                    return
                }
                controller.mainHandler.postDelayed(this, 50L)
            }
        }
    }
}
