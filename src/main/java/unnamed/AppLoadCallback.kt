package unnamed

import android.content.Context
import android.view.View
import android.widget.ListView

import kotlin.jvm.functions.Function1

/**
 * Receives the items BackgroundTask kind 9 loaded for ThemeDialogBuilder's app dialog: they become
 * a ShortcutHelper, which onLoaded keeps (the fragment reuses it next time) and the dialog's list
 * shows, a pick going to onPicked. kind 4 is the only kind.
 */
class AppLoadCallback(
    @JvmField val owner: ThemeDialogBuilder,
    @JvmField val onPicked: Function1<*, *>,
    @JvmField val onLoaded: Function1<*, *>,
    @JvmField val kind: Byte
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(items: Any?): Any? {
        val helper = ShortcutHelper(owner.context as Context, items as List<FmItem>)
        (onLoaded as (Any?) -> Any?).invoke(helper)
        helper.dialog = owner.shutdownHook
        helper.listener = onPicked as (Any?) -> Any?
        (owner.lockName as ListView).adapter = helper
        (owner.file as View).visibility = View.GONE
        (owner.fileLock as View).visibility = View.VISIBLE
        return null
    }
}
