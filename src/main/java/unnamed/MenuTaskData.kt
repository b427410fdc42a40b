/*
 * Groups the context, dispatcher, menu purpose, optional list and callback for a menu task.
 */
package unnamed

import android.content.Context

data class MenuTaskData(
        @JvmField val context: Context,
        @JvmField val appsResolver: Dispatcher,
        @JvmField val purpose: MenuId,
        @JvmField val list: List<*>?,
        @JvmField val listener: Function1<*, *>) {

    /**
     * The class name printed here is FMenuTaskData.
     */
    override fun toString(): String {
        return "FMenuTaskData(context=$context, appsResolver=$appsResolver, purpose=$purpose, list=$list, listener=$listener)"
    }
}
