package unnamed

/**
 * Something on screen that redraws itself when asked (DispatchRunnable kind 15 posts the update).
 */
interface ScreenRenderer {
    fun update()
}
