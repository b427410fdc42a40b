package unnamed

import android.view.View
import android.widget.TextView

/**
 * The calculator window as its listeners reach it: the display (textView), the view key events
 * are sent to, the target the repeating backspace clicks on, and the actions behind Enter and a
 * loaded rate table. The calculator window that fills these in is not in this tree yet.
 */
abstract class ActionHandler3 : AppWindow() {
    lateinit var textView: TextView
    @JvmField
    var target: Any? = null

    abstract fun submit()

    abstract fun applyResponse(descriptor: TableDescriptor, done: Boolean, response: String)

    abstract fun refresh()

    abstract fun updateViews()
}
