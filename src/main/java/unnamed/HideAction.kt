package unnamed

/**
 * Hides the floating menu: kind 0 starts the slide-out animation, kind 1 runs when it ends and
 * parks the menu back at its edge, closed.
 */
class HideAction(val menu: FloatingMenu, val kind: Byte) : Runnable {

    override fun run() {
        when (kind.toInt()) {
            0 -> menu.hideAnimated()
            else -> {
                menu.opened = false
                menu.linearLayout.translationX = 0f
                menu.updateLayoutParams()
                menu.updateView()
            }
        }
    }
}
