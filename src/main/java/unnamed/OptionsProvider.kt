package unnamed

import android.widget.ArrayAdapter

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Kinds 4 (splash) and 5 (interstitial from the main screen) end an ad wait: first is the
 * settled flag shared by every path out of the wait, second the action that goes on, run only
 * by the first call.
 */
class OptionsProvider(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val kind: Byte
) : () -> Unit {

    override fun invoke() {
        when (kind.toInt()) {
            4, 5 -> {
                if ((first as AtomicBoolean).compareAndSet(false, true)) {
                    (second as () -> Any?).invoke()
                }
            }
            // Kind 9: removes an item (second) from an all-apps list (first).
            9 -> (first as ArrayAdapter<Any?>).remove(second)
        }
    }
}
