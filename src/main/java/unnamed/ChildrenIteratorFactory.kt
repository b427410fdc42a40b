@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.view.View
import android.view.ViewGroup
import kotlin.jvm.internal.Lambda

/**
 * Mode 0 builds a fresh SavedStateHandlesVM and uses its argument only for the type check. Other
 * modes return a child iterator, or null for views that are not ViewGroups.
 */
class ChildrenIteratorFactory(arity: Int, private val mode: Byte) : Lambda<Any?>(arity), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {

        when (mode.toInt()) {
            0 -> {
                p1 as androidx.lifecycle.viewmodel.CreationExtras
                return androidx.lifecycle.SavedStateHandlesVM()
            }
            else -> {
                val view = p1 as View
                return if (view is ViewGroup) ViewGroupIterator(view) else null
            }
        }
    }

    /**
     * Shared instances, one for each mode.
     */
    companion object {
        val instance = ChildrenIteratorFactory(1, 0)
        val viewInstance = ChildrenIteratorFactory(1, 1)
    }
}
