package unnamed

import android.view.View

/**
 * A tap on a clipboard history row (ActiveAppsAdapter2): the row's text goes back onto the system
 * clipboard.
 */
class ItemClickListener3(val position: Int, val item: ActiveApp) : View.OnClickListener {

    override fun onClick(v: View?) {
        AppUtils2.copyToClipboard(item)
    }
}
