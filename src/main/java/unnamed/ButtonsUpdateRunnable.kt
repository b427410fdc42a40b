package unnamed

import android.view.View
import android.widget.ImageButton

/**
 * Posted by a countdown tick when the extra ring starts, picked by kind: 0 shows only the stop-ring
 * button (primary) and hides clear (stop), reset (secondary) and start; any other kind shows them
 * again and hides the stop-ring button.
 */
class ButtonsUpdateRunnable(
    @JvmField val task: CallbackTask,
    @JvmField val stop: ImageButton,
    @JvmField val secondary: ImageButton,
    @JvmField val start: ImageButton,
    @JvmField val primary: ImageButton,
    @JvmField val kind: Byte,
) : Runnable {

    override fun run() {
        val ringing = kind.toInt() == 0
        val others = if (ringing) View.GONE else View.VISIBLE
        stop.visibility = others
        secondary.visibility = others
        start.visibility = others
        primary.visibility = if (ringing) View.VISIBLE else View.GONE
    }
}
