package unnamed

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

/**
 * A dialog button, picked by kind: 0 yes and 1 no of the delete confirmation (AppDeleteDialog).
 * Either answer closes the dialog's window. On the dialer (DialerPanel) the kinds are its keys:
 * 0 call, 1 paste, 2 backspace.
 */
class ButtonClickListener(val target: Any, val kind: Byte) : View.OnClickListener {

    override fun onClick(v: View) {
        if (target is DialerPanel) {
            val field = target.numberField
            when (kind.toInt()) {
                // The typed number goes to the history and to the phone app as a tel: call.
                0 -> {
                    val number = field.text.toString().trim()
                    if (number.isEmpty()) return
                    target.menuHelper.add(number)
                    val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(number)))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    target.context.startActivity(intent)
                }
                // The first phone number in the clipboard's text replaces the field.
                1 -> {
                    val clip = (target.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
                    val text = if (clip == null || clip.itemCount == 0) "" else clip.getItemAt(0).coerceToText(target.context).toString()
                    val m = DialerPanel.PHONE_PATTERN.matcher(text)
                    if (m.find()) {
                        field.setText(m.group())
                        field.setSelection(field.length())
                    }
                }
                2 -> DialerPanel.sendBackspace(field)
            }
            return
        }
        when (kind.toInt()) {
            0, 1 -> {
                val dialog = target as AppDeleteDialog
                dialog.handleConfirm(if (kind.toInt() == 0) "yes" else "no")
                dialog.getWindow()?.close()
            }
        }
    }
}
