/*
 * Packs three unrelated deferred jobs into one Runnable: each constructor fixes kind and stores
 * its arguments in the untyped first, second and third fields, which run() casts back by kind.
 * Kind 0 passes a name, bytes and index to the item's ConfigWriter. Kind 1 updates the theme and
 * then refreshes the label and bubble preview from it. Kind 2 reads the Uploader's guard,
 * eventStore, context and workScheduler fields through Reflect.get, cleans up old events, then
 * uploads or reschedules, and runs the completion runnable in finally.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.widget.ImageView
import android.widget.TextView
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.selvalix.android.flapps.R

/**
 * Kind is fixed by the constructor used: 0 writes config data, 1 applies bubble opacity, 2 is the
 * transport runtime Uploader's upload step (the library runs it in its own class). The meaning of
 * first, second and third depends on kind.
 */
class DeferredTask2 : Runnable {
    /**
     * Only 0 and 1 are matched explicitly; any other value takes the upload branch, which the
     * third constructor relies on by setting 2.
     */
    val kind: Byte
    val first: Any
    val second: Any
    val third: Any
    /**
     * Kind 0: passed to write; kind 1: opacity offset; kind 2: the number given to
     * logAndUpdateState, and plus one to the scheduler.
     */
    val index: Int

    constructor(t: AppItem2, u: ByteArray, v: String, s: Int) {
        kind = 0
        first = t
        second = u
        third = v
        index = s
    }

    constructor(t: ThemeEditorFragment, s: Int, u: TextView, v: ImageView) {
        kind = 1
        first = t
        index = s
        second = u
        third = v
    }

    constructor(t: Uploader, u: TransportContext, s: Int, v: Runnable) {
        kind = 2
        first = t
        second = u
        index = s
        third = v
    }

    override fun run() {
        when (kind) {
            0.toByte() -> {
                val i = first as AppItem2
                val bs = second as ByteArray
                val s1 = third as String
                (i.writer as ConfigWriter).write(s1, bs, index)
                return
            }
            1.toByte() -> {
                val ot = first as ThemeEditorFragment
                val view = second as TextView
                val view1 = third as ImageView
                // Opacity is 30 plus index, so index 0 gives 30 and index 45 gives 75; the label
                // and the preview below both read the new theme, so this copy must come first.
                ot.theme = ot.theme.copy(bubbleOpacity = 30 + index)
                view.text = ot.getString(R.string.themes_bubble_opacity, ot.theme.bubbleOpacity.toString())
                ThemeEditorFragment.styleBubble(view1, ot)
                return
            }
            else -> {
                val q = first as Uploader
                val tr1 = second as TransportContext
                val runnable = third as Runnable
                val d = Reflect.get(q, "guard") as SynchronizationGuard
                try {
                    // Old events are cleaned up before the connectivity check, so this happens on
                    // both paths.
                    d.runCriticalSection((Reflect.get(q, "eventStore") as EventStore)::cleanUp)
                    val activeNetworkInfo: NetworkInfo? = (Reflect.get(q, "context") as Context).getSystemService(Context.CONNECTIVITY_SERVICE).let { it as ConnectivityManager }.activeNetworkInfo
                    // The events are sent only when connected. Otherwise the next attempt is
                    // scheduled.
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                        q.logAndUpdateState(tr1, index)
                    } else {
                        // The retry is scheduled inside the guard's critical section with index +
                        // 1, so attempt 3 schedules attempt 4.
                        d.runCriticalSection { (Reflect.get(q, "workScheduler") as WorkScheduler).schedule(tr1, index + 1) }
                    }
                } catch (gu: SynchronizationException) {
                    (Reflect.get(q, "workScheduler") as WorkScheduler).schedule(tr1, index + 1, false)
                } finally {
                    // Runs after an upload, a reschedule or a guard failure alike.
                    runnable.run()
                }
                return
            }
        }
    }
}
