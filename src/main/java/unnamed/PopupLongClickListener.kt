/*
 * On a long press, opens an anchored popup menu on the view held in anchorRef, wires its item
 * actions for the app record, and returns true so the press counts as handled. The view is read
 * when the press happens, not at construction.
 */
package unnamed

import android.view.View
import kotlin.jvm.internal.Ref

class PopupLongClickListener(
    val holder: ListWindowHolder,
    val anchorRef: Ref.ObjectRef<View>,
    val menuHost: FreeformMenuHost,
    val app: InstalledAppRecord?,
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        val popup = AnchoredPopupHelper(this.holder.window, anchorRef.element as View, MenuFactory(this.menuHost, this.app, 3.toByte()))
        popup.listener = ItemActionListener(this.menuHost, this.app, this.holder, 1.toByte())
        popup.show()
        return true
    }
}
