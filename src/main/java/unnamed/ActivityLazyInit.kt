/*
 * Builds one of several lazily needed values for a HostActivity, picked by the kind byte; kind 2
 * wires a state holder to a kind-1 instance, which reports the activity fully drawn.
 */
package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import kotlin.jvm.internal.Lambda

class ActivityLazyInit(
    val owner: HostActivity,
    val kind: Byte
) : Lambda<Any>(0), () -> Any {

    override fun invoke(): Any {
return when (kind.toInt()) {
    0 -> StateViewModelFactory(owner.application, owner, owner.intent?.extras)
    1 -> owner.reportFullyDrawn()
    2 -> LazyStateHolder(owner.executor, ActivityLazyInit(owner, 1))
    else -> {
        val a1 = androidx.activity.a(ReportDrawnAction(owner, 1))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The wrapper is added to observers directly only on the main looper; from another
            // thread a SwitchRunnable is posted there instead.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                Handler(Looper.getMainLooper()).post(SwitchRunnable(owner, a1, 21))
            } else {
                owner.observers.add(FrameCallbackWrapper(a1, owner))
            }
        }
        a1
    }
}
    }

}
