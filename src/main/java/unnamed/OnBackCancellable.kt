/*
 * Cancelling removes the callback from dispatcher.b, calls handleBackCancelled and clears c when c
 * is that callback, drops this handle from the callback's list, then runs and clears
 * callback.callback.
 */
package unnamed

public class OnBackCancellable(
    val dispatcher: androidx.activity.a,
    val callback: BackCallbackHolder
) : CancelHandle {

    override fun cancel() {
        val main = dispatcher
        main.b.remove(callback)
        if (main.c == callback) {
            callback.handleBackCancelled()
            main.c = null
        }
        callback.callbacks.remove(this)
        callback.callback?.invoke()
        callback.callback = null
    }
}
