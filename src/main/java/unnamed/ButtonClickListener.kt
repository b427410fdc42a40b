package unnamed

import android.view.View

/**
 * A dialog button, picked by kind: 0 yes and 1 no of the delete confirmation (AppDeleteDialog).
 * Either answer closes the dialog's window.
 */
class ButtonClickListener(val target: Any, val kind: Byte) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind.toInt()) {
            0, 1 -> {
                val dialog = target as AppDeleteDialog
                dialog.handleConfirm(if (kind.toInt() == 0) "yes" else "no")
                dialog.getWindow()?.close()
            }
        }
    }
}
