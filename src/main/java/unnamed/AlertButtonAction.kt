package unnamed

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

/**
 * A dialog button by kind. Kind 0 is the open button of the main screen's one-time server message:
 * it closes the dialog and opens the message's URL (data) from the activity (target).
 */
class AlertButtonAction(
    @JvmField val target: Any?,
    @JvmField val data: Any?,
    @JvmField val kind: Byte
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind.toInt()) {
            0 -> {
                dialog.dismiss()
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(data as String))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                (target as Activity).startActivity(intent)
            }
            // OK on the backup screen's restore result (BackupFragment, RestoreStatus) closes it.
            1 -> dialog.dismiss()
        }
    }
}
