/*
 * Ends an app-open ad display: removes the pending runnable, if set, from the handler, clears
 * isShowing, resets AppOpenAdState, and runs the action only on the first call, guarded by the
 * shared AtomicBoolean.
 */
package unnamed

import android.os.Handler
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

class CancelableAction(
    val pendingRunnable: Ref.ObjectRef<Runnable>,
    val owner: AppOpenAdManager,
    val invoked: AtomicBoolean,
    val action: () -> Unit,
    val handler: Handler
) : () -> Unit {

    override fun invoke() {
pendingRunnable.element?.let {
    handler.removeCallbacks(it)
}

owner.isShowing = false

AppOpenAdState.reset()
if (invoked.compareAndSet(false, true)) {
    action.invoke()
}
    }

}
