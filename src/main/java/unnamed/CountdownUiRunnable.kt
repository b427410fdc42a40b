package unnamed

import android.widget.TextView

/**
 * Posted by a countdown tick (task target a CountdownWindow), picked by kind: 0 stops the countdown
 * at zero (the "stop" setting), 1 shows the time in the theme's red while it runs past zero, 2 in
 * the theme's text colour.
 */
class CountdownUiRunnable(@JvmField val task: CallbackTask, @JvmField val kind: Byte) : Runnable {

    override fun run() {
        val window = task.target as CountdownWindow
        when (kind.toInt()) {
            0 -> {
                window.countdownTimer?.cancel()
                window.countdownTimer = null
                window.totalMillis = 0L
            }
            else -> {
                val theme = (window.context as? ThemeProvider)?.theme ?: ThemeStyler.theme
                val color = if (kind.toInt() == 1) theme.appRedText else theme.appText
                val fields: Array<TextView> = arrayOf(window.hoursField, window.minutesField, window.secondsField, window.millisView)
                fields.forEach { if (it.currentTextColor != color) it.setTextColor(color) }
            }
        }
    }
}
