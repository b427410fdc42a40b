/*
 * A LinearLayout that calls updateView on its attached FloatingWindow whenever a touch starts
 * anywhere inside it, in both the intercept pass and the touch pass, and then lets normal touch
 * handling go on. Until setWindow is called, the window is null and the layout behaves like a
 * plain LinearLayout.
 */
package com.selvalix.android.flapps.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

import unnamed.FloatingWindow

class WindowContentLayout(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private var window: FloatingWindow? = null

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // Any exception from updateView is swallowed here, so a failure cannot stop the down
            // event from reaching the children.
            try {
                window?.updateView()
            } catch (ex: Exception) { }
        }
        return super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // This pass does not catch exceptions from updateView.
            window?.updateView()
        }

        return super.onTouchEvent(event)
    }

    fun setWindow(window: FloatingWindow) {
        this.window = window
    }
}
