package unnamed

import android.view.View
import android.widget.EditText

/**
 * A text input that can be cleared (ClickActionListener kind 17) and shown expanded
 * (AppDispatchRunnable kind 17). After a clear the input is focused again for new text.
 */
class TextInputHolder(@JvmField var input: EditText?) {

    @JvmField var expanded = false

    fun afterClear() {
        input?.requestFocus()
    }

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
        input?.visibility = if (expanded) View.VISIBLE else View.GONE
    }
}
