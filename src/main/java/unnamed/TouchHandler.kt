package unnamed

import android.view.MotionEvent
import android.view.View

/**
 * Touch listener picked by kind: 0 the buddy's touch window (a drag moves the buddy), 2 the floating menu (a touch on its edge strip opens it, a touch
 * outside an open menu hides it), 3 the floating menu's handle (a tap opens the menu, a vertical
 * drag moves the handle and keeps its place as a fraction of the screen height).
 */
class TouchHandler(val kind: Byte, val target: Any) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return when (kind.toInt()) {
            0 -> {
                val buddy = target as BuddyController
                val state = buddy.state
                // BOTTOM|LEFT gravity: y grows upward from the bottom edge.
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        buddy.isDragging = true
                        buddy.dragOffsetX = event.rawX - state.x
                        buddy.dragOffsetY = (state.screenH - event.rawY) - state.y
                        buddy.actionQueue.clear()
                        buddy.processNextAction()
                    }
                    MotionEvent.ACTION_MOVE -> {
                        state.x = event.rawX - buddy.dragOffsetX
                        state.y = (state.screenH - event.rawY) - buddy.dragOffsetY
                        buddy.updateLayout(false)
                        buddy.updateTouchLayout()
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        buddy.isDragging = false
                        buddy.actionQueue.clear()
                        buddy.processNextAction()
                    }
                }
                true
            }
            2 -> {
                val menu = target as FloatingMenu
                if (event.action == MotionEvent.ACTION_OUTSIDE) {
                    if (menu.opened) menu.hideAnimated()
                } else if (event.action == MotionEvent.ACTION_DOWN && !menu.opened) {
                    ServiceLauncher.sendCommand(menu.context, "fmenu")
                }
                false
            }
            3 -> {
                val handle = target as FloatingHandle
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        handle.touchStartY = event.rawY
                        handle.dragStartY = handle.layoutParams.y
                        handle.dragging = false
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val dy = event.rawY - handle.touchStartY
                        if (Math.abs(dy) > handle.touchSlop) handle.dragging = true
                        if (handle.dragging) {
                            // BOTTOM gravity: y grows upward, so a drag down lowers it.
                            handle.layoutParams.y = (handle.dragStartY - dy).toInt().coerceIn(0, Math.max(0, handle.screenHeight - handle.layoutParams.height))
                            handle.refresh()
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        if (handle.dragging) {
                            handle.dragging = false
                            if (handle.screenHeight > 0) handle.yRatio = handle.layoutParams.y.toFloat() / handle.screenHeight
                            val editor = PreferencesEditor(Preferences.get(handle.context, "General"))
                            editor.putFloat("FMENU_BUTTON_Y", handle.yRatio)
                            editor.save(false)
                        } else {
                            ServiceLauncher.sendCommand(handle.context, "fmenu")
                        }
                    }
                }
                true
            }
            else -> false
        }
    }
}
