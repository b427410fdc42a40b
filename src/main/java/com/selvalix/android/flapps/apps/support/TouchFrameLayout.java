/*
 * A FrameLayout that acts as a dismissable overlay: any touch that reaches its own onTouchEvent
 * hides it with GONE and is consumed there. The three constructors only pass through to
 * FrameLayout.
 */
package com.selvalix.android.flapps.apps.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class TouchFrameLayout extends FrameLayout {

    public TouchFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchFrameLayout(Context context) {
        super(context);
    }

    /**
     * Hides the layout on any touch and consumes the event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.setVisibility(View.GONE);
        return true;
    }
}
