/*
 * Executor that runs a submitted action at the next draw of the activity's decor view and then
 * detaches itself. attachTo registers the draw listener once. execute stores the action, replacing
 * one not yet run, and forces a redraw. onDraw runs the stored action and posts run(), which
 * removes the listener. A draw after the deadline also detaches, even with no action pending.
 */
package unnamed

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.ComponentActivity
import java.util.concurrent.Executor

class ViewDrawDispatcher(val activity: ComponentActivity) : ViewTreeObserver.OnDrawListener, Runnable,
    Executor {
    var pendingAction: Runnable? = null
    var attached = false
    /**
     * Fixed at construction: 10000 ms after the instance is created.
     */
    val deadline: Long = SystemClock.uptimeMillis() + 10000
    fun attachTo(view: View) {
        if (!attached) {
            attached = true
            view.viewTreeObserver.addOnDrawListener(this)
        }
    }

    override fun execute(action: Runnable) {
        pendingAction = action
        val view = activity.window!!.decorView
        if (attached) {
            // invalidate is used on the main thread and postInvalidate from any other thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                view.invalidate()
            } else {
                view.postInvalidate()
            }
        } else {
            // While not attached, ClickRunnable(18, this) is posted for the next animation frame
            // instead.
            view.postOnAnimation(ClickRunnable(18, this))
        }
    }

    override fun onDraw() {
        if (pendingAction != null) {
            pendingAction!!.run()
            pendingAction = null
            val reportedFlag: Boolean
            // activity 1.5.0 has no FullyDrawnReporter: reportFullyDrawn() reports at once, so
            // once the action has run the activity counts as fully drawn.
            synchronized(activity) { reportedFlag = true }
            if (reportedFlag) {
                attached = false
                // The removal is posted because removing an OnDrawListener from inside onDraw
                // throws.
                activity.window!!.decorView.post(this)
            }
        } else if (SystemClock.uptimeMillis() > deadline) {
            attached = false
            activity.window!!.decorView.post(this)
        }
    }

    override fun run() {
        val vto = activity.window!!.decorView.viewTreeObserver
        vto.removeOnDrawListener(this)
    }
}
