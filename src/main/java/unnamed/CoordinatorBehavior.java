/*
 * Base for per-child coordinator behaviors in which every hook defaults to doing nothing. Boolean
 * hooks return false, so the layout keeps its own handling, and void hooks are empty. Subclasses
 * override only the hooks they need.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class CoordinatorBehavior {
    public boolean isChildDirty(View view) {
        return false;
    }

    public boolean layoutDependsOn(View view, View view2) {
        return false;
    }

    public boolean onDependentViewChanged(CoordinatorLayout coordinatorLayout, View view, View view2) {
        return false;
    }

    public boolean onInterceptTouchEvent(CoordinatorLayout coordinatorLayout, View view, MotionEvent motionEvent) {
        return false;
    }

    public boolean onLayoutChild(CoordinatorLayout coordinatorLayout, View view, int i) {
        return false;
    }

    public boolean onMeasureChild(CoordinatorLayout coordinatorLayout, View view, int i, int i2, int i3) {
        return false;
    }

    public boolean onNestedFling(View view, int i, int i2) {
        return false;
    }

    /**
     * By default the whole pre-scroll is counted as consumed: the second and third ints are added
     * to the array's two slots, so 5 and -3 applied to {0, 0} give {5, -3}.
     */
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View view, int i, int i2, int i3, int[] iArr) {
        iArr[0] = iArr[0] + i2;
        iArr[1] = iArr[1] + i3;
    }

    public void onNestedScrollAccepted(View view, View view2, int i) {
    }

    public void onAttachedToLayoutParams(CoordinatorLayout.LayoutParams layoutParamsHolder) {
    }

    public void onDetachedFromLayoutParams() {
    }

    public void onStartNestedScroll(CoordinatorLayout coordinatorLayout, View view, View view2, int i, int i2, int[] iArr, int i3) {
    }

    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View view) {
    }

    public void onRestoreInstanceState(View view, Parcelable parcelable) {
    }

    /**
     * Returns the empty base state, so nothing is restored unless a subclass saves state of its
     * own.
     */
    public Parcelable onSaveInstanceState(View view) {
        return View.BaseSavedState.EMPTY_STATE;
    }

    public boolean onRequestChildRectangleOnScreen(View view, Rect rect) {
        return false;
    }

    public boolean onTouchEvent(View view, MotionEvent motionEvent) {
        return false;
    }
}
