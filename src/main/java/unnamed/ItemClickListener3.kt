package unnamed

import android.view.View
import com.selvalix.android.flapps.R

/**
 * A tap on a clipboard history row (ActiveAppsAdapter2): the row's text goes back onto the system
 * clipboard. Made with a CountdownWindow, it is a tap on a preset button instead: position is the
 * preset in seconds, which replaces the countdown's time as the clear button would leave it.
 */
class ItemClickListener3(val position: Int, val item: ActiveApp?, val window: CountdownWindow?) : View.OnClickListener {

    constructor(position: Int, item: ActiveApp) : this(position, item, null)

    constructor(window: CountdownWindow, preset: Int) : this(preset, null, window)

    override fun onClick(v: View?) {
        val w = window
        if (w == null) {
            AppUtils2.copyToClipboard(item!!)
            return
        }
        w.countdownTimer?.cancel()
        w.countdownTimer = null
        w.totalMillis = 0L
        w.description = null
        w.cachedText = null
        w.hoursField.setText(String.format("%02d", position / 3600))
        w.minutesField.setText(String.format("%02d", position % 3600 / 60))
        w.secondsField.setText(String.format("%02d", position % 60))
        w.millisView.text = "000"
        w.startButton.setImageResource(R.drawable.icon_playback_play)
        ActivesPanel.notifyChanged(false)
    }
}
