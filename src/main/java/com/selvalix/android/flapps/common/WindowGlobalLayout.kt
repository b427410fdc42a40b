/*
 * A LinearLayout that takes the back key away from its children. The first down event is
 * timestamped, and on the matching up event the app receives a long-press flag if the key was held
 * 700 ms or more. All other keys go through normal dispatch.
 */
package com.selvalix.android.flapps.common

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.LinearLayout

import unnamed.FloatingWindow

class WindowGlobalLayout(context: Context, attrs: AttributeSet): LinearLayout(context, attrs) {

    private var window: FloatingWindow? = null
    /**
     * Holds -1 when no press is pending, and is reset to -1 after each up event.
     */
    private var backPressTime: Long = -1

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {

        event?.run {
            if (action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && repeatCount == 0) {
                backPressTime = System.currentTimeMillis()
                // Both the down and the up event are consumed, even when no window is attached, so
                // children never receive the back key.
                return true
            }
            if (action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && repeatCount == 0) {
                // Example: down at 1000 and up at 1650 gives dt 650, a short press. If no down
                // event was seen, backPressTime is -1, dt is about the current time, and the press
                // counts as long.
                val dt = System.currentTimeMillis() - backPressTime
                // A short press is a normal back, a long press is passed on as a long back press
                if (dt < 700)
                    window?.config?.app?.performBackButton(false)
                else
                    window?.config?.app?.performBackButton(true)
                backPressTime = -1
                return true
            }
        }

        return super.dispatchKeyEvent(event)
    }

    fun setWindow(window: FloatingWindow) {
        this.window = window
    }
}
