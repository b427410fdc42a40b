/*
 * Stores an ARGB color as a persisted int and paints it as the background of the summary view in a
 * custom row layout. The default arrives from XML as a hex string and is parsed in
 * onSetInitialValue, and each bind reads the color field as it is at that moment.
 */
package com.selvalix.android.flapps.activities.preferences

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.preference.Preference
import com.selvalix.android.flapps.R
import unnamed.ClickAction
import androidx.preference.PreferenceViewHolder

class FaColorPreference : Preference {

    /**
     * Opaque black until onSetInitialValue loads the persisted or default color.
     */
    var color = 0xff000000.toInt()

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr, 0) {
        layoutResource = R.layout.pref_color
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        layoutResource = R.layout.pref_color
    }

    constructor(context: Context) : super(context, null) {
        layoutResource = R.layout.pref_color
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        val item = holder.itemView

        // Set on every bind, so a recycled row view gets a handler tied to this preference.
        item.setOnClickListener(ClickAction(this, item, 14.toByte()))

        val title = item.findViewById<TextView>(R.id.fa_title)
        title.text = this.title
        title.isEnabled = isEnabled

        val summ = item.findViewById<View>(R.id.fa_summary)
        summ.setBackgroundColor(color)
        summ.isEnabled = isEnabled
    }

    override fun onSetInitialValue(defaultValue: Any?) {
        // Parsing to Long and then narrowing lets "FF000000" (4278190080) become -16777216,
        // whereas toInt(16) would throw on it; a non-string default falls back to opaque black,
        // and a persisted int wins over either.
        color = getPersistedInt((defaultValue as? String ?: "FF000000").toLong(16).toInt())
    }

    override fun onGetDefaultValue(a: TypedArray, index: Int): Any? {
        // Kept as a string so onSetInitialValue can parse it as hex.
        return a.getString(index) ?: "FF000000"
    }
}
