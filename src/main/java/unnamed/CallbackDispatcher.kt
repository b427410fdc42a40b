/*
 * Acts as a callback for many unrelated interfaces at once: value, color, save, consent, purchase
 * and bookmark listeners, a list builder, a stream source and a dispatchable action. Each instance
 * carries two untyped values and a byte selector, and each callback casts primary and secondary to
 * the types its branch expects. The pair passed in must therefore match both the kind and the
 * method that will later be invoked, or the cast throws ClassCastException. Callbacks with a
 * single branch ignore kind. In onValue, build and dispatch, any kind not listed falls to the else
 * branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.CalendarContract
import android.view.View
import android.widget.Toast

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.selvalix.android.flapps.R
import com.selvalix.android.flapps.activities.ActivityMain
import com.selvalix.android.flapps.activities.preferences.FaColorPreference
import com.selvalix.android.flapps.apps.support.PickOne
import com.selvalix.android.flapps.apps.support.Snippets
import com.selvalix.android.flapps.apps.support.TimeTracker
import com.selvalix.android.flapps.apps.support.Todo
import com.selvalix.tools.log.FaLog

import java.io.DataInputStream
import java.io.EOFException
import java.io.FileNotFoundException
import java.io.InputStream
import java.util.ArrayList
import java.util.Queue
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

/**
 * primary and secondary are never checked when the object is built; each cast happens only when
 * the matching callback runs.
 */
@Suppress("UNCHECKED_CAST")
class CallbackDispatcher(val primary: Any?, val secondary: Any?, val kind: Byte) :
    ListBuilder, Dispatchable, ResultHandler, StreamSource, ConsentInformation.OnConsentInfoUpdateSuccessListener,
    PurchasesResponseListener, BookmarkCallback2, ValueListener, ColorListener, SaveListener {

    /**
     * The arguments are swapped: the note file becomes primary and the music player secondary,
     * with kind 7, which is the pairing the kind 7 branch of build reads as a playlist.
     */
    constructor(host: MusicPlayerWindow, target: NoteFile) : this(target, host, 7)

    /**
     * Kinds 1 and 14 act on any non-null response. Kinds 13 and 15 and the default branch act only
     * when the response equals the string "yes", so a null or any other answer does nothing.
     */
    override fun onValue(response: Any?) {
        when (kind.toInt()) {
            1 -> {
                val url = primary as BrowserApp
                val name = secondary as String
                if (response != null) {
                    try {
                        // Posting to the root view queues this runnable on the UI thread, so it
                        // runs after this callback returns.
                        url.rootView.post(ShortcutRunnable(url, 0))
                        // The same random id is passed both to the icon job and to the second
                        // ShortcutRunnable, along with the current page url, the name and the
                        // response.
                        val uuid = UUID.randomUUID().toString()
                        UiUtils.generateIconAsync(url.context, uuid, url.currentWebView.url, true, ShortcutRunnable(url, uuid, name, response))
                    } catch (e: Exception) {
                        // Any exception from posting, creating the id or starting the icon job
                        // ends up here, and no shortcut work follows.
                        Toast.makeText(url.context, R.string.app_fileman_error, Toast.LENGTH_SHORT).show()
                        FaLog.warn("Cannot add shortcut.", e)
                    }
                }
            }
            13 -> {
                val ev = primary as CalendarEvent
                val fc = secondary as CalendarScreen
                if (response == "yes") {
                    val i = Intent(Intent.ACTION_VIEW)
                    // NEW_TASK lets the intent start from a context that is not an activity.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    val uriBuilder = CalendarContract.Events.CONTENT_URI.buildUpon()
                    // The event id becomes the last path segment of the calendar provider's events
                    // URI, which is the standard form for viewing one event.
                    uriBuilder.appendPath(ev.id.toString())
                    i.data = uriBuilder.build()
                    fc.context.startActivity(i)
                    // The window is closed only after startActivity returns; if starting the
                    // activity throws, the window stays open.
                    fc.window.close()
                }
            }
            14 -> {
                val file = primary as NoteFile
                val host = secondary as TextEditorApp
                if (response != null) {
                    // The reserved response "system::clear" empties the backup folder. Any other
                    // string is treated as the name of a backup to load.
                    if (response == "system::clear") {
                        if (file.exists()) {
                            // Only the children are deleted, not the folder itself, and failed
                            // deletions are not reported.
                            file.listFiles().forEach { it.delete() }
                        }
                    } else {
                        val newBackup = FileUtils.resolve(host.context, response as String)
                        // The chosen name is resolved to a document, and its uri is loaded. The
                        // response is also handed to OptionsProvider with kind 2.
                        host.loadFile(PathResolver.resolve(host.context, newBackup.uri.toString()), true, true, OptionsProvider(host, response, 2.toByte()))
                    }
                }
            }
            15 -> {
                val host = primary as TextEditorApp
                val c = secondary as ArrayList<String>
                if (response == "yes") {
                    // The encoding chooser lists the strings in c, and its answer goes to
                    // ResultDispatcher2 with kind 5.
                    val dlg = PromptDialog(host.context, host, c)
                    dlg.setTitle(host.context.getString(R.string.app_pdf_encoding))
                    dlg.listener = ResultDispatcher2(host, 5)
                    dlg.show()
                }
            }
            else -> {
                val host = primary as TextEditorApp
                if (response == "yes") {
                    // secondary is cast to a String only after the user agrees, so a wrong type
                    // fails only on the "yes" path.
                    val uri = secondary as String
                    host.loadFile(PathResolver.resolve(host.context, uri), true, false, null)
                }
            }
        }
    }

    /**
     * The color is stored and passed to the change listener before anything else. The summary view
     * is repainted even when the preference does not persist.
     */
    override fun onColorChanged(color: Int) {
        val p = primary as FaColorPreference
        val v = secondary as View
        p.color = color
        p.onPreferenceChangeListener?.let { it.onPreferenceChange(p, color) }
        // Shared preferences are written only when all three conditions hold. apply() writes in
        // the background, and the change listener has already been called by then.
        if (p.preferenceManager != null && p.isPersistent && p.hasKey()) {
            p.sharedPreferences?.edit()?.putInt(p.key, color)?.apply()
        }
        // The view must contain fa_summary; if findViewById returns null, setBackgroundColor
        // throws.
        v.findViewById<View>(R.id.fa_summary).setBackgroundColor(color)
    }

    @Throws(FileNotFoundException::class)
    override fun openInputStream3(): InputStream? {
        val fc = primary as NameEditActivity
        val uri = secondary as Uri
        // The resolver may return null, and that null is passed on unchanged.
        return fc.context.contentResolver.openInputStream(uri)
    }

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) {
        val result = primary as Callback1
        val client = secondary as BillingClient
        // Code 0 is BillingResponseCode.OK; any other code is reported through the callback, and
        // nothing is consumed.
        if (billingResult.responseCode != 0) {
            result("Play answered ${billingResult.responseCode}. Nothing was consumed.")
        } else {
            // purchaseState 2 is PurchaseState.PENDING, so pending purchases are dropped and every
            // other purchase is sent for consumption.
            val dedup = purchases.filter { it.purchaseState != 2 }
            if (dedup.isEmpty()) {
                result("There is no purchase to consume.")
            } else {
                // success starts at the number of purchases to consume and failure at 0. Both
                // counters, the callback and the list are shared by every ResultRelay, each of
                // which receives the result of one asynchronous consume.
                val success = AtomicInteger(dedup.size)
                val failure = AtomicInteger(0)
                for (purchase in dedup) {
                    FaLog.info("BILLING: The tester consumes {}.", purchase.products)
                    val token = purchase.purchaseToken
                    if (token == null) {
                        ErrorLogger.report("Purchase token must be set")
                        // break stops the loop, so purchases after this one are never sent, while
                        // purchases already sent keep running.
                        break
                    }
                    val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(token).build()
                    client.consumeAsync(consumeParams, ResultRelay(failure, success, result, dedup))
                }
            }
        }
    }

    /**
     * Kinds 0, 7 and the default branch return a value on success. Kind 5 only has side effects,
     * and every failure, like kind 5, ends in null.
     */
    override fun build(): Any? {
        when (kind.toInt()) {
            0 -> {
                val file = primary as NoteFile
                val bmp = secondary as Bitmap
                try {
                    // PNG is lossless, so the quality of 100 has no effect. use closes the stream
                    // even when compress throws.
                    file.openOutputStream().use { it1 -> bmp.compress(Bitmap.CompressFormat.PNG, 100, it1) }
                    // The location is returned only after use has closed the stream. Any exception
                    // skips the return and ends in null.
                    return file.location
                } catch (e: Exception) {
                    FaLog.warn("The screenshot could not be saved.", e)
                }
            }
            5 -> {
                val context = primary as Context
                val bookmarks = secondary as Bookmarks
                try {
                    val fd = FileUtils.getDocument(context, "bookmarks")
                    // Only .png children of the bookmarks folder are removed; other files stay.
                    fd.listFiles().forEach {
                        if (it.name.endsWith(".png")) {
                            it.delete()
                        }
                    }
                } catch (e: Exception) {
                    FaLog.warn("Cannot remove the old icons of the bookmarks.", e)
                }
                // Icons are generated even when clearing the old ones failed, since each step has
                // its own try.
                try {
                    bookmarks.generateIcons(context)
                } catch (e: Exception) {
                    FaLog.warn("Cannot fetch the icons of the bookmarks.", e)
                }
            }
            7 -> {
                val file = primary as NoteFile
                val host = secondary as MusicPlayerWindow
                try {
                    // The return inside use leaves build directly, and use closes the stream
                    // first. The playlist is wrapped in a one-element array.
                    file.openInputStream().use { fis -> return arrayOf<Any?>(host.readPlaylist(fis)) }
                } catch (e: Exception) {
                    FaLog.warn("Cannot read the playlist.", e)
                } catch (e: Error) {
                    FaLog.warn("Cannot read the playlist.", e)
                }
            }
            else -> {
                // Unlike kind 7, the playlist is parsed by the activity's reader, from a stream
                // supplied by secondary.
                val host = primary as NameEditActivity
                val stream = secondary as StreamSource
                try {
                    stream.openInputStream3().use { input ->
                        return arrayOf<Any?>(host.reader.readPlaylist(input))
                    }
                } catch (e: Exception) {
                    FaLog.warn("Cannot read the file.", e)
                } catch (e: Error) {
                    FaLog.warn("Cannot read the file.", e)
                }
            }
        }
        return null
    }

    override fun onConsentInfoUpdateSuccess() {
        val host = primary as ActivityMain
        val context = secondary as Context
        // The flag is cleared first, whether or not the activity is still alive.
        AdController.consentRequested = false
        // A finishing or destroyed activity gets no form; ads start at once with the plain context
        // instead.
        if (!host.isFinishing && !host.isDestroyed) {
            val callback = ConsentFormCallback(context)
            val consentInformation = UserMessagingPlatform.getConsentInformation(host)
            if (consentInformation.canRequestAds()) {
                // When ads may already be requested, the callback is called with a null error, as
                // if a form had been dismissed, and no form is loaded.
                callback.onConsentFormDismissed(null)
                return
            }
            // The SDK loads the form, shows it when consent is required and reports a form that
            // cannot be built (code 3) to the same callback.
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(host, callback)
        } else {
            AdsConsent.startAds(context)
        }
    }

    /**
     * Every entry whose url equals the given string gets its lastUsed time in whole seconds; for
     * example, 5999 ms becomes 5. Duplicates are all updated. A null bookmarks object does
     * nothing.
     */
    override fun attach(bookmarks: Bookmarks?) {
        val hash = primary as String
        val context = secondary as Context
        if (bookmarks != null) {
            var changed = false
            (bookmarks.source as ArrayList<BookmarkEntry>).forEach {
                if (it.url == hash) {
                    it.lastUsed = System.currentTimeMillis()/1000
                    changed = true
                }
            }
            // The list is saved only if at least one entry matched, and save errors go to
            // BookmarkErrorCallback with kind 5.
            if (changed) {
                BookmarkPersistence.save(context, bookmarks, BookmarkErrorCallback(context, 5.toByte()), null)
            }
        }
    }

    override fun onSaved(result: Boolean) {
        val context = primary as Context
        val callback = secondary as Runnable
        // Only a failed save shows the toast; the follow-up runnable runs in both cases.
        if (!result) {
            Toast.makeText(context, R.string.common_error_save, Toast.LENGTH_LONG).show()
        }
        callback.run()
    }

    fun onPurchaseResult(billingResult: BillingResult) {
        // billingResult is not read, so the callback gets the first product id, the token and true
        // whatever the response code.
        val callback = primary as EventDispatchFunction
        val purchase = secondary as Purchase
        // first() throws NoSuchElementException when purchase.products is empty.
        val sku = purchase.products.first()
        val token = purchase.purchaseToken
        callback(sku, token, true)
    }

    /**
     * Most kinds first tell every open window about the item with a code per kind, then delete or
     * remove it, then refresh the owning view.
     */
    override fun dispatch() {
        when (kind.toInt()) {
            2 -> {
                val action = primary as NoteMenuAction
                val selection = secondary as NoteSelection
                // Windows are told first, with code 10 and the selection, while the file still
                // exists.
                ActivesPanel.forEachWindow(NoteRefreshWindow(10, selection))
                val page = (action.host.fragment as NotesFragment).notesApp
                // The result of delete is ignored, so the list is refreshed even when the file
                // remains.
                selection.file.delete()
                page.refreshNotes()
            }
            3 -> {
                val action = primary as NoteDeleteTask
                val selection = secondary as NoteSelection
                // Same order as kind 2 with code 8, but the notes page is reached through the
                // task's owner.
                ActivesPanel.forEachWindow(NoteRefreshWindow(8, selection))
                val page = action.owner
                val notes = page.notesApp
                selection.file.delete()
                notes.refreshNotes()
            }
            6 -> {
                val listener = primary as BookmarkClickListener
                val bookmark = secondary as BookmarkEntry
                val store = listener.activity.store
                try {
                    (store.bookmarkStore.source as ArrayList<BookmarkEntry>).remove(bookmark)
                    store.refreshBookmark(store.bookmarkStore)
                } catch (e: Exception) {
                    // a failed removal still notifies below
                }
                BookmarkStore.notifyChanged()
            }
            8 -> {
                // Kind 8 reads only secondary; primary is never cast.
                val link = secondary as LinkInfo
                ActivesPanel.forEachWindow(NoteRefreshWindow(12, link))
                // !! throws NullPointerException when the link has no source, after windows were
                // already told with code 12, so the second pass below does not run.
                link.source!!.delete()
                ActivesPanel.forEachWindow(WindowRefresher(12))
            }
            9 -> {
                val action = primary as LinkRowAction
                val link = secondary as LinkInfo
                ActivesPanel.forEachWindow(NoteRefreshWindow(14, link))
                val page = action.page
                val list = page.list
                // Kind 9 removes the link from the list only; no file is deleted here, and the
                // adapter is redrawn at once.
                list.remove(link)
                list.notifyDataSetChanged()
            }
            10 -> {
                val listener = primary as TodoDeleteClickListener
                val item = secondary as Todo.Item
                val list = listener.adapter
                (list.window as TodoWindow).todo.delete(item)
                // The item is removed from the to-do data held by the adapter's window, and then
                // the adapter is refreshed.
                list.refresh()
            }
            11 -> {
                val action = primary as ChainedCallbackFunction
                val holder = secondary as CounterRecord
                ActivesPanel.forEachWindow(NoteRefreshWindow(13, holder))
                val page = (action.owner.fragment as CounterItemView).layer
                // Same order as kind 2: notify with code 13, delete the record's file, refresh the
                // layer.
                holder.file.delete()
                page.refresh()
            }
            12 -> {
                val action = primary as DialogRowAction
                val holder = secondary as CounterRecord
                ActivesPanel.forEachWindow(NoteRefreshWindow(15, holder))
                val page = action.page
                val list = page.list
                // Like kind 9, the counter record is removed from the list only, after notifying
                // with code 15.
                list.remove(holder)
                list.notifyDataSetChanged()
            }
            17 -> {
                val action = primary as SnippetDeleteAction
                val item = secondary as Snippets.Item
                val panel = action.panel
                // Kinds 17 and 18 differ only in how the panel is reached: directly, or through
                // the row's owner. Both delete the item, persist and then refresh.
                panel.snippets.delete(item)
                panel.persist()
                panel.refresh()
            }
            18 -> {
                val action = primary as SnippetMenuAction
                val item = secondary as Snippets.Item
                val panel = action.row.owner.panel
                panel.snippets.delete(item)
                panel.persist()
                panel.refresh()
            }
            19 -> {
                val action = primary as TaskInvokeHandler
                val task = secondary as TimeTracker.Task
                val panel = action.owner.panel
                // The task is removed, the tracker is saved, and then the list is redrawn, in the
                // same order as the snippet kinds.
                panel.tracker.remove(task)
                panel.saveTracker()
                panel.refreshList()
            }
            20 -> {
                val page = primary as BookmarkPickerPage
                val row = secondary as PickerItem
                ActivesPanel.forEachWindow(NoteRefreshWindow(19, row))
                val df = row.file
                // A row without a file skips deletion. A failed delete logs a warning and shows a
                // toast, but the bookmarks are reloaded either way.
                if (df != null && !df.delete()) {
                    FaLog.warn("Cannot delete {}.", df)
                    Toast.makeText(page.context, R.string.app_fileman_error, Toast.LENGTH_LONG).show()
                }
                page.reloadBookmarks()
            }
            else -> {
                // Every kind not listed above lands here and is treated as a pick-one item
                // deletion.
                val listener = primary as DeleteItemClickListener
                val item = secondary as PickOne.Item
                val list = listener.adapter
                list.owner.pickOne.delete(item)
                list.saveAndRefresh()
            }
        }
    }

    /**
     * Restores the saved tabs of one tab id, giving an empty list when the file is missing, too
     * short or unreadable.
     */
    fun run(): Any? {
        val context = primary as Context
        val tabId = secondary as BrowserTabId
        return try {
            val file = AppFileStoreUtil.tabsFile(context, tabId)
            // Two 4-byte ints make up the header, so a file under 8 bytes cannot hold one and is
            // not opened.
            if (!file.exists() || file.length() < 8L) {
                return ArrayList<Any?>()
            }
            // The first header int is read and discarded; the second is the number of entries.
            DataInputStream(file.openInputStream()).use { dis ->
                dis.readInt()
                val count = dis.readInt()
                val browserTabs = ArrayList<Any?>()
                // A negative count runs no iterations. With a count of 3 but only two complete
                // entries, two tabs are read and the third read hits EOF and stops.
                for (i in 0 until count) {
                    try {
                        // readUTF reads a whole entry before decoding it, so a damaged entry is
                        // left out and the loop goes on; the end of the file ends the read.
                        browserTabs.add(AppFileStoreUtil.readTab(dis))
                    } catch (e: EOFException) {
                        // a truncated file ends the read
                        break
                    } catch (e: Exception) {
                        // a damaged entry is skipped
                    }
                }
                browserTabs
            }
        } catch (e: Exception) {
            // Failures while opening the file or reading the header end here with an empty list;
            // failures inside single entries are handled in the loop.
            ArrayList<Any?>()
        }
    }
}
