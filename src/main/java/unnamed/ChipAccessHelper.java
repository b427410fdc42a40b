/*
 * Routes accessibility actions for a chip's virtual views to the ChipTouchController that tracks
 * their focus. getTabForPosition wraps a copy of the controller's node info for a virtual view id,
 * and getTabForIndex picks either the accessibility-focused or the keyboard-focused id. onResult
 * handles actions on the host view, changes of keyboard and accessibility focus, and clicks, where
 * id 0 is the chip itself and id 1 goes through the chip's stored click listener.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;

public final class ChipAccessHelper extends MultiAdapter {

    public final ChipTouchController parent;

    public ChipAccessHelper(ChipTouchController parent) {
        super((byte) 2);
        this.parent = parent;
    }

    @Override
    public final TouchNode getTabForPosition(int pos) {
        // AccessibilityNodeInfo.obtain copies the node, so the caller gets its own instance.
        return new TouchNode(AccessibilityNodeInfo.obtain(parent.createNodeInfo(pos).info));
    }

    @Override
    public final TouchNode getTabForIndex(int type) {
        // Type 2 is AccessibilityNodeInfo.FOCUS_ACCESSIBILITY; any other type reads keyboard
        // focus. Integer.MIN_VALUE means no virtual view holds that focus, so null is returned.
        int id = (type == 2) ? parent.focusedVirtualViewId : parent.keyboardFocusedVirtualViewId;
        if (id == Integer.MIN_VALUE) return null;
        return getTabForPosition(id);
    }

    @Override
    public final boolean onResult(int id, int what, Bundle arguments) {
        ChipTouchController parent = this.parent;
        View view = parent.hostView;
        // -1 addresses the host view itself
        if (id == -1) {
            return view.performAccessibilityAction(what, arguments);
        }
        // Keyboard focus requests and clears are delegated to the controller, which supplies the
        // result.
        if (what == AccessibilityNodeInfo.ACTION_FOCUS) {
            return parent.requestKeyboardFocus(id);
        }
        if (what == AccessibilityNodeInfo.ACTION_CLEAR_FOCUS) {
            return parent.clearKeyboardFocus(id);
        }
        // Focus moves only while touch exploration is on and the id is not already focused. Any
        // previous holder is cleared and announced first; for example, moving from 0 to 1 sends
        // FOCUS_CLEARED for 0 and then FOCUSED for 1.
        if (what == AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS) {
            AccessibilityManager manager = parent.accessibilityManager;
            if (manager.isEnabled() && manager.isTouchExplorationEnabled()) {
                int focused = parent.focusedVirtualViewId;
                if (focused != id) {
                    if (focused != Integer.MIN_VALUE) {
                        parent.focusedVirtualViewId = Integer.MIN_VALUE;
                        view.invalidate();
                        parent.sendEventForVirtualView(focused,
                                AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                    }
                    parent.focusedVirtualViewId = id;
                    view.invalidate();
                    parent.sendEventForVirtualView(id, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                    return true;
                }
            }
            return false;
        }
        // Clears focus only when this id holds it; otherwise reports false.
        if (what == AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS) {
            if (parent.focusedVirtualViewId == id) {
                parent.focusedVirtualViewId = Integer.MIN_VALUE;
                view.invalidate();
                parent.sendEventForVirtualView(id, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                return true;
            }
            return false;
        }

        boolean result = false;
        Chip chip = parent.chip;
        // Clicks are the only remaining action handled; all others return false.
        if (what == AccessibilityNodeInfo.ACTION_CLICK) {
            if (id == 0) {
                return chip.performClick();
            }
            if (id == 1) {
                // Id 1 plays the click sound (0 is SoundEffectConstants.CLICK) and reports true
                // only when the chip's stored click listener is present.
                chip.playSoundEffect(0);
                View.OnClickListener listener = chip.y;
                if (listener != null) {
                    listener.onClick(chip);
                    result = true;
                }
                if (chip.J) {
                    chip.I.p(1, 1);
                }
            }
        }
        return result;
    }
}
