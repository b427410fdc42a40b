package unnamed

import android.view.View
import android.widget.ImageButton

/**
 * The stop-ring button's action while the extra ring repeats (task target a CountdownWindow): the
 * repeat timer is cancelled and the other buttons come back.
 */
class ButtonsClickListener(
    @JvmField val task: CallbackTask,
    @JvmField val primary: ImageButton,
    @JvmField val stop: ImageButton,
    @JvmField val secondary: ImageButton,
    @JvmField val start: ImageButton,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val window = task.target as CountdownWindow
        window.secondaryTimer?.cancel()
        window.secondaryTimer = null
        ButtonsUpdateRunnable(task, stop, secondary, start, primary, 1).run()
    }
}
