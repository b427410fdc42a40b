package unnamed

/**
 * The delete button of a bookmark in the all-apps bookmarks list: once confirmed, the entry leaves
 * the bookmarks, they are saved, and the row is removed (complete) whether or not the save
 * succeeded; a failed save shows a toast.
 */
class BookmarkRenameListener(
    @JvmField val params: TaskParams,
    @JvmField val bookmarks: Bookmarks,
    @JvmField val entry: BookmarkEntry
) : (Any?, Any?) -> Any? {

    override fun invoke(item: Any?, complete: Any?): Any? {
        val done = complete as () -> Any?
        AppDeleteDialog.showDeleteConfirm(params.context, params.app, Dispatchable {
            (bookmarks.source as ArrayList<*>).remove(entry)
            BookmarkPersistence.save(params.context, bookmarks, BookmarkErrorCallback(params.context, 6),
                CallbackDispatcher(params.context, Runnable { done() }, 4))
        })
        return Unit
    }
}
