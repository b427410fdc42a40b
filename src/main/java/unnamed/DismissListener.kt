package unnamed

import android.content.DialogInterface

/** A dialog button by kind. Kind 2 only closes the dialog (the main screen's server message). */
class DismissListener(
    @JvmField val kind: Byte
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind.toInt()) {
            2 -> dialog.dismiss()
        }
    }
}
