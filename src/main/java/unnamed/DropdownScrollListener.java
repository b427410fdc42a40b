/*
 * Scroll listener for a DropdownView's list. When the user starts a touch scroll, it runs the
 * view's pending scroll check at once instead of waiting for the scheduled callback.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.PopupWindow;

public final class DropdownScrollListener implements AbsListView.OnScrollListener {
    public final DropdownView owner;

    public DropdownScrollListener(DropdownView dropdownView) {
        this.owner = dropdownView;
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public final void onScroll(AbsListView absListView, int i, int i2, int i3) {
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public final void onScrollStateChanged(AbsListView absListView, int i) {
        DropdownView dropdownView = this.owner;
        ScrollCheckTask scrollCheckTask = dropdownView.scrollTask;
        PopupWindow popupWindow = dropdownView.popup;
        // 1 is SCROLL_STATE_TOUCH_SCROLL and 2 is PopupWindow.INPUT_METHOD_NOT_NEEDED; the check
        // is also skipped when the popup has no content view.
        if (i != 1 || popupWindow.getInputMethodMode() == 2 || popupWindow.getContentView() == null) {
            return;
        }
        // Removing the queued callback first keeps the task from running a second time later.
        dropdownView.handler.removeCallbacks(scrollCheckTask);
        scrollCheckTask.run();
    }
}
