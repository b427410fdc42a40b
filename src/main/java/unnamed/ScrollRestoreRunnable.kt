/*
 * Kind 0 shows the WelcomeFragment's problems; other kinds scroll its root to the saved scrX and
 * scrY, or to 0, 0 when they are missing.
 */
package unnamed

import androidx.core.widget.NestedScrollView

class ScrollRestoreRunnable(
    val owner: WelcomeFragment,
    val kind: Byte
) : Runnable {

    override fun run() {
when (kind.toInt()) {
    0 -> owner.showProblems()
    else -> {
        val x = owner.savedState.getInt("scrX", 0)
        val y = owner.savedState.getInt("scrY", 0)
        (owner.rootView as NestedScrollView).scrollTo(x, y)
    }
}
    }

}
