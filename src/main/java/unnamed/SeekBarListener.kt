package unnamed

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.selvalix.android.flapps.R
import com.selvalix.android.flapps.activities.preferences.FaSeekBarPreference

/** Moves a FaSeekBarPreference's value with its bar (shifted up by min) and shows the new percentage. */
class SeekBarListener(val preference: FaSeekBarPreference, val item: View) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        preference.callChangeListener(progress + preference.min)
        preference.updateValue(progress + preference.min)
        item.findViewById<TextView>(R.id.fa_summary).text = preference.getPercentText()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
