/*
 * Persists an int chosen on a SeekBar and shows it beside the title as a percentage of the
 * min..max range. The bar works in offsets from min because its progress starts at 0. A
 * SeekBarListener built from this preference and the row view is attached only after the bar's
 * range and position are set.
 */
package com.selvalix.android.flapps.activities.preferences

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.SeekBar
import android.widget.TextView
import androidx.preference.Preference
import com.selvalix.android.flapps.R
import unnamed.SeekBarListener
import androidx.preference.PreferenceViewHolder

class FaSeekBarPreference : Preference {

    var value = 0
    /**
     * value is expected to lie between min and max, which fixes both the bar's range and the
     * percentage base.
     */
    var min: Byte = 0
    var max: Short = 100

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr, 0) {
        layoutResource = R.layout.pref_seekbar
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        layoutResource = R.layout.pref_seekbar
    }

    constructor(context: Context) : super(context, null) {
        layoutResource = R.layout.pref_seekbar
    }

    /**
     * Writes to storage only when persistence is enabled, and it does not touch the bound views.
     */
    fun updateValue(v : Int) {
        value = v
        if(shouldPersist())
            persistInt(value)
    }

    fun getPercentText() : String {
        // With min 20, max 120 and value 70, the result is 50 / 100 * 100, giving "50%"; fractions
        // are truncated toward zero.
        return "${((value - min).toFloat() / (max - min) * 100f).toInt()}%"
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        val item = holder.itemView

        val title = item.findViewById<TextView>(R.id.fa_title)
        title.text = this.title
        title.isEnabled = isEnabled

        // Text percentage
        val val_l = item.findViewById<TextView>(R.id.fa_summary)
        val_l.text = getPercentText()
        val_l.isEnabled = isEnabled

        val bar = item.findViewById<SeekBar>(R.id.fa_seekbar)
        bar.isEnabled = isEnabled
        // Detaching first keeps the programmatic max and progress changes below from reaching the
        // listener of an earlier binding.
        bar.setOnSeekBarChangeListener(null)
        // With min 10, max 60 and value 35, the bar gets max 50 and progress 25.
        bar.max = max-min
        bar.progress = value-min
        bar.setOnSeekBarChangeListener(SeekBarListener(this, item))
    }

    override fun onGetDefaultValue(a: TypedArray, index: Int): Any? {
        // Falls back to 0 when the XML attribute is not an int.
        return a.getInt(index, 0)
    }

    override fun onSetInitialValue(defaultValue: Any?) {
        // A non-Int default keeps the current value as the fallback, and a persisted int takes
        // precedence over both.
        value = getPersistedInt(defaultValue as? Int ?: value)
    }

}
