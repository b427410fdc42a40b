package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.widget.Filterable
import android.widget.ListView

/**
 * Runs a filter or search when a field's text changes, picked by kind: 2 the app chooser's list
 * (its TaskRunner2 load task), 6 the bookmark list, 11 renames the to-do list, 12
 * renames the pick-one set, 13 renames the tally counter, 14 the text editor's search, 15 the clipboard history filter, 18 the
 * list of pick-one sets, 29 the video chooser's streams, 24 the app list of the theme dialog.
 */
class FilterTextWatcher(val kind: Byte, val owner: Any) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString() ?: ""
        when (kind.toInt()) {
            2 -> ((owner as TaskRunner2).target as BookmarksApp).adapter.filter.filter(text)
            6 -> ((owner as BookmarkStore).bookmarkList.adapter as? Filterable)?.filter?.filter(text)
            11 -> (owner as TodoWindow).let { it.todo.setName(text); it.itemAdapter.refresh() }
            12 -> Dispatcher((owner as GameModel).pickOne, owner, 12).onValue(text)
            13 -> (owner as TallyCounterWindow).let { it.counter.setName(text); it.adapter.refresh() }
            14 -> (owner as TextEditorApp).runSearchNow()
            15 -> ((owner as ClipboardPage).listView.adapter as ActiveAppsAdapter2).filter.filter(text)
            18 -> ((owner as BookmarkPickerPage).listView.adapter as? Filterable)?.filter?.filter(text)
            29 -> ((owner as StreamsView).listView.adapter as? Filterable)?.filter?.filter(text)
            24 -> (((owner as ThemeDialogBuilder).lockName as ListView).adapter as? Filterable)?.filter?.filter(text)
        }
    }
}
