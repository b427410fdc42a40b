/*
 * A ViewPager whose swiping, horizontal scroll checks and key paging are all switched off together
 * by setPagingEnabled. While paging is disabled, each override returns false without running the
 * ViewPager logic.
 */
package com.selvalix.android.flapps.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class FaViewPager extends ViewPager {

    /**
     * Starts as true, so a new pager acts as a plain ViewPager until it is turned off.
     */
    private boolean isPagingEnabled = true;

    public FaViewPager(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public FaViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return isPagingEnabled && super.canScrollHorizontally(direction);
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        if (isPagingEnabled) return super.executeKeyEvent(event);
        else return false;
    }

    public boolean isPagingEnabled() {
        return isPagingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Any exception from the ViewPager intercept is swallowed, and the result falls back to
        // the flag alone, so an enabled pager then claims the gesture.
        try {
            return isPagingEnabled && super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            return isPagingEnabled;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isPagingEnabled && super.onTouchEvent(event);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        isPagingEnabled = pagingEnabled;
    }
}
