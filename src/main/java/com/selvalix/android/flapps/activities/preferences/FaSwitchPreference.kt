/*
 * Binds a switch preference that has a custom widget layout. Before the base class binds, it
 * strips checked-change listeners from compound buttons in the row, so that a listener left on a
 * recycled view does not react while the checked state is set. After binding, it jumps the found
 * button's drawables to their current state, so the toggle appears in place without a transition
 * animation.
 */
package com.selvalix.android.flapps.activities.preferences

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.preference.SwitchPreferenceCompat
import com.selvalix.android.flapps.R
import androidx.preference.PreferenceViewHolder

class FaSwitchPreference : SwitchPreferenceCompat {

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        // Only the widget area is replaced; the title and summary still come from the base row
        // layout.
        widgetLayoutResource = R.layout.pref_widget_switch
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        widgetLayoutResource = R.layout.pref_widget_switch
    }

    constructor(context: Context) : super(context, null) {
        widgetLayoutResource = R.layout.pref_widget_switch
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        // Must run before super, which is where the checked state is applied.
        clearCheckedListeners(holder.itemView as? ViewGroup)

        super.onBindViewHolder(holder)

        val compoundButton = findCompoundButton(holder.itemView as? ViewGroup)
        if (compoundButton != null) {
            compoundButton.jumpDrawablesToCurrentState()
        }
    }

    companion object {

        /**
         * Depth-first search in child order that returns the first CompoundButton found, or null
         * when v is null or holds none.
         */
        fun findCompoundButton(v: ViewGroup?): View? {
            if (v != null)
                for (i in 0 until v.childCount) {
                    val vi = v.getChildAt(i)
                    if (vi is CompoundButton) {
                        return vi
                    } else if (vi is ViewGroup) {
                        val cb = findCompoundButton(vi)
                        if (cb != null) {
                            return cb
                        }
                    }
                }
            return null
        }

        /**
         * Removes the checked-change listener of the first compound button
         * found in each nested view group before the view is bound.
         */
        fun clearCheckedListeners(v: ViewGroup?) {
            if (v != null)
                for (i in 0 until v.childCount) {
                    val vi = v.getChildAt(i)
                    if (vi is CompoundButton) {
                        vi.setOnCheckedChangeListener(null)
                        // The return ends only this level's loop, so a parent keeps scanning its
                        // later children and clears buttons in sibling groups as well.
                        return
                    } else if (vi is ViewGroup) {
                        clearCheckedListeners(vi)
                    }
                }
        }
    }
}
