/*
 * Serves as a single Function1 callback whose kind byte picks one of twelve branches, each casting
 * first, second and the argument p to the types that branch expects; a kind paired with other
 * types throws ClassCastException. Some branches act on a chosen MenuItem4 by its id (app launch
 * modes, bookmark edit or delete, browser navigation). Others fill a WindowMenuAdapter's items
 * with entries whose ids those click branches, or handlers elsewhere, later read. The remaining
 * branches launch a billing flow, report a backup restore result, or act as a one-shot removal
 * filter. Most branches return Unit.
 */
package unnamed

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import android.text.TextUtils
import android.webkit.WebView
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.internal.play_billing.zzca
import com.selvalix.android.flapps.R
import com.selvalix.android.flapps.activities.ActivityMain
import com.selvalix.android.flapps.activities.QLShareURL
import com.selvalix.tools.log.FaLog
import java.util.ArrayList
import kotlin.jvm.internal.Ref

/** Shared callback for several menus and actions; [kind] selects which one runs. */
class MenuFactory(val first: Any?, val second: Any?, val kind: Byte) : Function1<Any?, Any?> {

    /**
     * The result is Unit for most branches, null when the restore branch meets an unknown status,
     * and a Boolean in the filter branch.
     */
    override operator fun invoke(p: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                // Click handler for an app entry: ids 1 to 5 open the component in a window mode,
                // id 6 sends a service command, and any other id does nothing.
                val adapter = first as ResolveAdapter
                val resolveInfo = second as ResolveInfo
                val item = p as MenuItem4
                val fragment = adapter.owner
                val info = resolveInfo.activityInfo
                // The component pairs the owning application's package with the activity's class
                // name, so the launch targets that exact activity.
                val componentName = ComponentName(info.applicationInfo.packageName, info.name)
                when (item.id) {
                    1 -> WindowLauncher.resolveWindowMode(fragment.context, componentName, WindowMode.NORMAL)
                    2 -> WindowLauncher.resolveWindowMode(fragment.context, componentName, WindowMode.SMALL_WINDOW)
                    3 -> WindowLauncher.resolveWindowMode(fragment.context, componentName, WindowMode.MEDIUM_WINDOW)
                    4 -> WindowLauncher.resolveWindowMode(fragment.context, componentName, WindowMode.LARGE_WINDOW)
                    5 -> WindowLauncher.resolveWindowMode(fragment.context, componentName, WindowMode.MAXIMUM_WINDOW)
                    // The command argument joins package and class with three tildes; for package
                    // a.b and class a.b.Main it is a.b~~~a.b.Main.
                    6 -> ServiceLauncher.sendCommand(adapter.context, "auto-cyclic-hack", "${info.applicationInfo.packageName}~~~${info.name}")
                }
            }

            1 -> {
                // Click handler for a stored bookmark: id 1 opens an edit dialog prefilled with
                // its title and URL, id 2 starts deletion, and other ids do nothing.
                val fragment = first as BookmarkFragment
                val record = second as BookmarkEntry
                val item = p as MenuItem4
                val host = fragment.store
                if (item.id == 1) {
                    val dialog = EditDialog(fragment.context, host)
                    dialog.setTitle(fragment.context.getString(R.string.app_fileman_edit))
                    dialog.titleHint = fragment.context.getString(R.string.common_title)
                    dialog.urlHint = "https://"
                    dialog.titleText = record.getTitle()
                    dialog.urlText = record.getUrl()
                    // The same BookmarkCallback type receives both the edit result and the delete
                    // outcome for this record.
                    dialog.listener = BookmarkCallback(fragment, record)
                    dialog.show()
                }
                if (item.id == 2) {
                    // The flag passed is the negation of the General preference
                    // bookmarks_ask_before_deletion, which defaults to true, so an unset
                    // preference passes false.
                    AppDeleteDialog.showDeleteConfirmOrClose(fragment.context, host, !Preferences.get(fragment.context, "General").getBoolean("bookmarks_ask_before_deletion", true), BookmarkCallback(fragment, record))
                }
            }

            2 -> {
                val window = first as BrowserWindowHost
                val item = second as FmItem
                // Both !! checks throw NullPointerException when the item has no class or package,
                // before the chosen id is looked at.
                val className = item.packageClass!!
                val packageName = item.packageName!!
                val choice = p as MenuItem4
                when (choice.id) {
                    1 -> WindowLauncher.launchComponent(window.context, packageName, className, WindowMode.NORMAL)
                    2 -> WindowLauncher.launchComponent(window.context, packageName, className, WindowMode.SMALL_WINDOW)
                    3 -> WindowLauncher.launchComponent(window.context, packageName, className, WindowMode.MEDIUM_WINDOW)
                    4 -> WindowLauncher.launchComponent(window.context, packageName, className, WindowMode.LARGE_WINDOW)
                    5 -> WindowLauncher.launchComponent(window.context, packageName, className, WindowMode.MAXIMUM_WINDOW)
                }
                // The host window closes for every choice, including ids outside 1 to 5 that
                // launch nothing.
                window.app.closeWindow()
            }

            3 -> {
                // Builds the launch menu for an installed app: five window-mode entries with ids 1
                // to 5 when freeform is supported, otherwise only the maximized entry with id 1.
                // The Favorite entry with id 6 is appended in both cases.
                val host = first as FreeformMenuHost
                val app = second as InstalledAppRecord
                val adapter = p as WindowMenuAdapter
                val menu = adapter.items
                if (WindowLauncher.isFreeformSupported(host.context)) {
                    val maximizeItem = MenuItem4(35, host.context.getString(R.string.freeform_menu_maximized))
                    maximizeItem.id = 1
                    maximizeItem.menu = adapter
                    menu.add(maximizeItem)
                    val smallItem = MenuItem4(36, host.context.getString(R.string.freeform_menu_small_window))
                    smallItem.id = 2
                    smallItem.menu = adapter
                    menu.add(smallItem)
                    val mediumItem = MenuItem4(36, host.context.getString(R.string.freeform_menu_medium_window))
                    mediumItem.id = 3
                    mediumItem.menu = adapter
                    menu.add(mediumItem)
                    val largeItem = MenuItem4(36, host.context.getString(R.string.freeform_menu_large_window))
                    largeItem.id = 4
                    largeItem.menu = adapter
                    menu.add(largeItem)
                    val fullItem = MenuItem4(36, host.context.getString(R.string.freeform_menu_max_window))
                    fullItem.id = 5
                    fullItem.menu = adapter
                    menu.add(fullItem)
                } else {
                    val maximizeItem = MenuItem4(35, host.context.getString(R.string.freeform_menu_maximized))
                    maximizeItem.id = 1
                    maximizeItem.menu = adapter
                    menu.add(maximizeItem)
                }
                val favoriteItem = MenuItem4(7, "Favorite")
                favoriteItem.id = 6
                // The favorite key is class, then @, then package; class a.Main in package a gives
                // a.Main@a, and the entry shows as checked only if that key is in the host's
                // favorites.
                favoriteItem.checked = host.favorites.contains("${app.appClass}@${app.appPackage}")
                favoriteItem.menu = adapter
                menu.add(favoriteItem)
            }

            4 -> {
                // The Duplicate entry with id 1 is always added; Delete with id 2 appears only
                // when the item has an onDeleteListener.
                val adapter = first as AppsAdapter
                val item = second as AppListItem
                val menuAdapter = p as WindowMenuAdapter
                val duplicateItem = MenuItem4(17, adapter.context.getString(R.string.app_notes_duplicate))
                duplicateItem.id = 1
                duplicateItem.menu = menuAdapter
                val menu = menuAdapter.items
                menu.add(duplicateItem)
                if (item.onDeleteListener != null) {
                    val deleteItem = MenuItem4(26, adapter.context.getString(R.string.common_delete))
                    deleteItem.id = 2
                    deleteItem.menu = menuAdapter
                    menu.add(deleteItem)
                }
            }

            5 -> {
                // Nothing happens for an empty product list; otherwise only the first product is
                // used to build the purchase request.
                val client = first as com.android.billingclient.api.BillingClient
                val host = second as Bookmarks
                val products = p as List<*>
                if (!products.isEmpty()) {
                    val builder = com.android.billingclient.api.BillingFlowParams.ProductDetailsParams.newBuilder()
                    val detailsDispatcher = (products.first() as Product).data
                    builder.setProductDetails(detailsDispatcher)
                    // The offer token is set only when the one-time offer and its token are
                    // non-null.
                    if (detailsDispatcher.oneTimePurchaseOfferDetails != null) {
                        val token = detailsDispatcher.oneTimePurchaseOfferDetails!!.offerToken
                        if (token != null) {
                            builder.setOfferToken(token)
                        }
                    }
                    val params = listOf(builder.build())
                    val paramsList = ArrayList(params)
                    val flags = com.android.billingclient.api.BillingFlowParams.newBuilder()
                    flags.setProductDetailsParamsList(paramsList)
                    // The Activity handed to launchBillingFlow comes from host.context cast to
                    // AdLoadHandler and its owner cast to ActivityMain.
                    val handler = host.context as AdLoadHandler
                    val result = client.launchBillingFlow(handler.owner as ActivityMain, flags.build())
                    // Any nonzero code from launchBillingFlow shows the payment error. Zero shows
                    // nothing.
                    if (result.responseCode != 0) {
                        handler.showMessage("Cannot process your payment. Please update Google Play Store!")
                    }
                }
            }

            6 -> {
                // Builds the link menu in display order: open in new (id 4), copy link (id 5),
                // copy link text (id 7, only when a title is given) and share (id 6), so ids do
                // not follow the display order.
                val window = first as TextLinkHandler
                val title = second as String?
                val adapter = p as WindowMenuAdapter
                val context = window.context
                val openNew = MenuItem4(49, context.getString(R.string.app_browser_dialog_open_in_new))
                openNew.id = 4
                openNew.menu = adapter
                val menu = adapter.items
                menu.add(openNew)
                val copyLink = MenuItem4(17, context.getString(R.string.app_browser_dialog_copy_link))
                copyLink.id = 5
                copyLink.menu = adapter
                menu.add(copyLink)
                if (title != null) {
                    val copyText = MenuItem4(17, context.getString(R.string.app_browser_dialog_copy_link_text))
                    copyText.id = 7
                    copyText.menu = adapter
                    menu.add(copyText)
                }
                val shareLink = MenuItem4(5, context.getString(R.string.app_browser_dialog_share_link))
                shareLink.id = 6
                shareLink.menu = adapter
                menu.add(shareLink)
            }

            7 -> {
                // Browser menu click handler; the ids 10 to 60 and 99 map to back, forward,
                // reload, bookmark, share, open in a new tab and close tab.
                val webView = first as WebView
                val menu = second as ServiceConnectionManager
                val item = p as MenuItem4
                when (item.id) {
                    // Back and forward are checked first, so a choice at either end of the history
                    // does nothing.
                    10 -> if (webView.canGoBack()) {
                        webView.goBack()
                    }
                    20 -> if (webView.canGoForward()) {
                        webView.goForward()
                    }
                    30 -> webView.reload()
                    // Any exception while reading the page or opening the bookmark dialog is
                    // logged with FaLog.warn, and the click ends normally.
                    40 -> try {
                        val url = webView.url
                        // Pages whose URL contains about:blank or one of the listed search page
                        // markers are not offered for bookmarking.
                        if (!url.contains("about:blank") && !url.contains("_asset/cse.html") && !url.contains("csex.app-host.example")) {
                            val app = menu.app as BrowserApp
                            BookmarkStore.showAddBookmarkDialog(app.getContext(), webView.title, url, app, null)
                        }
                    } catch (e: Exception) {
                        FaLog.warn("Cannot bookmark page.", e)
                    }
                    50 -> {
                        val url = webView.url
                        if (!url.contains("about:blank") && !url.contains("_asset/cse.html") && !url.contains("cse.app-host.example")) {
                            val app = menu.app as BrowserApp
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity start from a context that
                            // is not an Activity; after the share screen starts, the browser
                            // window is tucked aside.
                            val intent = Intent(app.getContext(), QLShareURL::class.java)
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.putExtra("URL", url)
                            app.getContext().startActivity(intent)
                            app.getWindow().tuckAside()
                        }
                    }
                    // The current URL opens in a new tab, with true passed as openTab's second
                    // argument.
                    60 -> (menu.app as BrowserApp).openTab(webView.url, true)
                    99 -> (menu.app as BrowserApp).closeTabByView(webView)
                }
            }

            8 -> {
                // Click handler for a bookmark in a list dialog: id 1 edits its name in a
                // ListDialog, id 2 removes it.
                val adapter = first as BookmarkAdapter
                val item = second as BookmarkItem
                val choice = p as MenuItem4
                val dialog = adapter.owner as BookmarkDialogBuilder
                val context = dialog.context
                if (choice.id == 1) {
                    val editDialog = ListDialog(context, dialog)
                    editDialog.setTitle(context.getString(R.string.app_fileman_edit))
                    editDialog.hint = ""
                    editDialog.defaultText = item.name
                    editDialog.listener = BookmarkDialogListener(adapter, item, 0)
                    editDialog.show()
                }
                if (choice.id == 2) {
                    (dialog.bookmarks as ArrayList<Any?>).remove(item)
                    adapter.visibleItems.remove(item)
                    // Both adapter notifications and invalidateViews run so the list redraws
                    // without the removed row.
                    adapter.notifyDataSetChanged()
                    adapter.notifyDataSetInvalidated()
                    (dialog.listView as ListView).invalidateViews()
                }
            }

            9 -> {
                // Builds the file manager bookmark menu: one entry per bookmark, then Add and
                // Manage. With three bookmarks the ids are 1000, 1001 and 1002, followed by 0 and
                // 1.
                val manager = first as BookmarkManager
                val handler = second as FileBrowser
                val menuAdapter = p as WindowMenuAdapter
                val parent = menuAdapter.items
                val bookmarks = manager.bookmarks
                val context = manager.context
                // Sorting happens in place on manager.bookmarks before the loop, so each id offset
                // refers to a position in the sorted list.
                if (bookmarks.size > 1) {
                    bookmarks.sortWith(SortComparator(24))
                }
                var index = 0
                var count = 0
                for (entry in manager.bookmarks) {
                    val item = entry as BookmarkItem
                    val menuItem = MenuItem4(53, item.name)
                    // Bookmark entries are identified by their position offset by 1000
                    menuItem.id = index + 1000
                    menuItem.menu = menuAdapter
                    parent.add(menuItem)
                    count++
                    index++
                }
                val addItem = MenuItem4(9, context.getString(R.string.app_fileman_bookmarks_add))
                addItem.id = 0
                // Add is disabled while the file browser has no current location, and Manage is
                // disabled when no bookmark entry was added.
                addItem.disabled = handler.currentLocation == null
                addItem.menu = menuAdapter
                parent.add(addItem)
                val manageItem = MenuItem4(25, context.getString(R.string.app_fileman_bookmarks_manage))
                manageItem.id = 1
                manageItem.disabled = count == 0
                manageItem.menu = menuAdapter
                parent.add(manageItem)
            }

            10 -> {
                // Handles a restore result: preferences are refreshed and the progress dialog
                // hidden before the result dialog is built.
                val self = first as BackupFragment
                val dialog = second as AlertDialog
                val result = p as RestoreStatus
                Preferences.refreshRemotely(self.requireActivity())
                dialog.hide()
                val builder = AlertDialog.Builder(self.requireActivity(), R.style.MyDialog)
                builder.setTitle(R.string.menu_backup)
                // Ordinal 0 shows the success message and 1 the error message; any other ordinal
                // calls ErrorLogger.report() and returns null with no dialog shown, although the
                // progress dialog is already hidden.
                val message = when (result.ordinal) {
                    0 -> self.getString(R.string.backup_restore_success)
                    1 -> self.getString(R.string.backup_restore_error_title)
                    else -> {
                        ErrorLogger.report()
                        return null
                    }
                }
                builder.setMessage(message)
                // The OK button's AlertButtonAction receives the fragment and the result.
                builder.setPositiveButton(R.string.common_ok, AlertButtonAction(self, result, 1))
                builder.show()
            }

            else -> {
                // The filter of Sequence.minus(element): only the first item equal to second is
                // dropped, first remembers that it was.
                val removed = first as Ref.BooleanRef
                // For the sequence a, b, a minus a: the first a sets the flag and returns false, b
                // returns true, and the second a returns true because the flag is set, leaving b,
                // a.
                if (!removed.element && p == second) {
                    removed.element = true
                    return false
                }
                return true
            }
        }
        // Reached by every branch except the filter and the restore fallback, so those click and
        // menu-building callbacks return Unit.
        return Unit
    }
}
