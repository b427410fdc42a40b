package unnamed

import android.view.View
import android.widget.Toast

import com.selvalix.android.flapps.R

/**
 * Click handler picked by kind. Kind 0: the delete button of a row in the all-apps actives list
 * closes the window the row's view carries. Kind 1: the clipboard-limitations button of the
 * clipboard window tells what the system lets the history record.
 */
class ActionClickListener4(@JvmField val kind: Byte) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind.toInt()) {
            0 -> ((v!!.tag as? TagHolder)?.value() as? AppWindow)?.closeWindow()
            1 -> Toast.makeText(v!!.context, R.string.app_clipboard_limitations_text, Toast.LENGTH_LONG).show()
        }
    }
}
