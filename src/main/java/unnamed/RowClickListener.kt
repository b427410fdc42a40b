package unnamed

import android.view.View

/** A click on a list row, by kind. Kind 29 runs the action of a home-screen row (MenuItem2). */
class RowClickListener(
    @JvmField val kind: Byte,
    @JvmField val target: Any?,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind.toInt()) {
            29 -> (target as MenuItem2).action.invoke()
        }
    }
}
