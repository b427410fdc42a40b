/*
 * Runs one of several loading, backup and restore jobs off the main thread and hands the result to
 * the UI, with the job picked by the mode byte fixed at construction. doInBackground switches on
 * mode, casts objects[0] to the parameter type that mode expects and returns a result object.
 * AsyncTask then passes that object to onPostExecute on the main thread, where the same mode
 * decides how it is cast and delivered: to a page or tab, to a grid adapter or to a callback. The
 * two switches must stay paired, because each branch of onPostExecute assumes the exact type its
 * doInBackground branch returns, and any mode without its own branch falls into the MenuTaskData
 * path in both. Backup and restore hold a partial wake lock while they run, and runBackup also
 * prunes old local backups.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.AsyncTask
import android.os.PowerManager
import android.preference.PreferenceManager
import android.view.Gravity
import android.view.View
import android.widget.GridView
import android.widget.ProgressBar
import android.widget.Toast
import com.selvalix.android.flapps.R
import com.selvalix.android.flapps.apps.support.Counter
import com.selvalix.android.flapps.apps.support.PickOne
import com.selvalix.android.flapps.apps.support.Todo
import com.selvalix.android.flapps.apps.support.Snippets
import com.selvalix.android.flapps.apps.support.TimeTracker
import com.selvalix.tools.log.FaLog
import java.io.File
import java.text.DateFormat
import java.util.Collections
import java.util.LinkedList
import java.util.Locale
import java.util.Objects
import java.util.concurrent.atomic.AtomicLong
import org.json.JSONArray
import org.json.JSONObject

/**
 * mode is read in both doInBackground and onPostExecute. An AsyncTask instance can be executed
 * only once, so each job needs a new instance built with the mode it should run.
 */
class BackgroundTask(val mode: Byte) : AsyncTask<Any, Void?, Any?>() {

    companion object {
        /**
         * Maps an ItemType to its own ordinal when that ordinal is 0 to 4, so ordinal 3 gives 3.
         * Any higher ordinal is reported through ErrorLogger and falls back to index 0, so callers
         * always get a value in 0..4.
         */
        @JvmStatic
        fun toIndex(type: ItemType) = when (type.ordinal) {
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4

            else -> {
                ErrorLogger.report()
                0
            }
        }
    }

    override fun doInBackground(vararg objects: Any?): Any? {

        // Each branch returns directly. The mode value decides both the parameter type expected in
        // objects[0] and the result type onPostExecute will cast to.
        when (mode) {

            // Opening options
            0.toByte() -> {
                // Only objects[0] is read. Passing a different argument type fails with a
                // ClassCastException on the worker thread.
                val params = objects[0] as OptionsParams
                // Pauses the worker thread for 500 ms before any loading starts.
                Thread.sleep(500)
                val ctx = params.context
                val resolver = Dispatcher(ctx, 24)

                val itemsToUse = ArrayUtils.loadItems(ctx, MenuId.FBUDDY)
                val it = itemsToUse.iterator()

                // Items whose icon cannot be loaded in the requested color are dropped. Removing
                // through the iterator keeps the traversal valid while the list shrinks.
                while (it.hasNext()) {
                    val item = it.next()
                    if (!resolver.loadItemIcon(item, params.color)) {
                        it.remove()
                    }
                }

                // A new OptionsParams carries the filtered list, together with the original menu,
                // prefs and color, to onPostExecute, which builds the grid from it.
                return OptionsParams(ctx, params.menu, params.prefs, params.color, itemsToUse)
            }

            1.toByte() -> {
                val task = objects[0] as TaskParams
                val langs = LinkedList<AppListItem>()
                val ctx = task.context

                val newDir = BookmarkStore.getBookmarksFile(ctx)
                // The bookmarks directory is passed on when it exists. Otherwise Bookmarks is
                // built with a null NoteFile.
                val bookmarks = try {
                    if (newDir.isDirectory)
                        Bookmarks(ctx, newDir)
                    else
                        Bookmarks(ctx, null as NoteFile?)
                } catch (e: Exception) {
                    FaLog.warn("Cannot load bookmarks.", e)
                    // Any failure while loading returns the still empty list, so onPostExecute
                    // still receives a TaskParams, just with no rows.
                    return TaskParams.withResult(task, langs)
                }
                bookmarks!!

                // Each entry becomes one list row holding the bookmark icon, the entry's title and
                // secondary text, the entry itself as payload, an action listener and a rename
                // listener. The last two slots stay null.
                for (el in bookmarks.source as ArrayList<BookmarkEntry>) {
                    langs.add(AppListItem(R.drawable.ico_bookmarks,
                            el.title, el.secondaryText(), el,
                            ItemActionListener(el, task, bookmarks, 0),
                            BookmarkRenameListener(task, bookmarks, el), null, null))
                }
                return TaskParams.withResult(task, langs)
            }

            2.toByte() -> {
                val task = objects[0] as TaskParams
                val ctx = task.context
                val resolver = Dispatcher(ctx, 24)

                val itemsToUse = ArrayUtils.loadItems(ctx, MenuId.FICON)
                // A fixed entry with id 999 and internal name 99_addFavorite is appended after the
                // stored items. Because filtering keeps order, it ends up last if it survives. It
                // goes through the same icon check below and is dropped like any other item if its
                // icon fails.
                itemsToUse.add(FmItem(id = 999L, type = ItemType.TOOLS, internalName = "99_addFavorite"))
                val it = itemsToUse.iterator()

                while (it.hasNext()) {
                    val item = it.next()
                    // task.input must be an Int holding the icon color. Any other type throws
                    // here.
                    if (!resolver.loadItemIcon(item, task.input as Int)) {
                        it.remove()
                    }
                }

                return TaskParams.withResult(task, itemsToUse)
            }

            3.toByte() -> {
                val task = objects[0] as TaskParams
                val langs = LinkedList<AppInfo2>()
                val ctx = task.context
                val prefs = task.prefs

                val apps = AlertUtil.getApps(ctx, true)
                // Apps are filtered by preferences keyed by app id. A missing ALLAPPS_ALLOWED_
                // entry counts as allowed, while the allapps entry itself is always skipped.
                for (app in apps) {
                    if (app.appId == "allapps")
                        continue
                    if (!prefs.getBoolean("ALLAPPS_ALLOWED_" + app.appId, true))
                        continue

                    val ai = AppInfo2()
                    ai.color = Color.WHITE
                    ai.title = app.title
                    ai.icon = app.getIcon(task.input as Int)
                    ai.appId = app.appId
                    // The stored ALLAPPS_COLOR_ value is used, with -0x2 as the fallback when
                    // nothing is stored. UrlAppItem entries are then forced to white whatever the
                    // preference says.
                    ai.color = prefs.getInt("ALLAPPS_COLOR_" + app.appId, -0x2)

                    if (app is UrlAppItem) {
                        ai.color = Color.WHITE
                    }

                    langs.add(ai)
                }

                return TaskParams.withResult(task, langs)
            }
            4.toByte() -> {

                val task = objects[0] as TaskParams

                // Launcher activities are those resolving ACTION_MAIN with CATEGORY_LAUNCHER. Only
                // exported ones are kept, since the others cannot be started from outside their
                // own app.
                val mainIntent = Intent(Intent.ACTION_MAIN, null)
                mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                val apps = ArrayList<InstalledAppRecord>()
                val ctx = task.context
                val packs = ctx.packageManager.queryIntentActivities(mainIntent, 0)
                        .filter { it.activityInfo.exported }

                packs.forEach {
                    val title = it.loadLabel(ctx.packageManager).toString()
                    val icon = it.loadIcon(ctx.packageManager)!!
                    val pack = it.activityInfo.packageName
                    val cls = it.activityInfo.name

                    val rec = InstalledAppRecord(title, icon, pack, cls)
                    apps.add(rec)
                }

                val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)
                // Favourites are stored as a JSON array string of identifiers. Any error while
                // parsing or reading the array resets the set to empty, so the set is never partly
                // filled.
                val favouriteApps = prefs.getString("app10_favourite_apps", "")
                var favs: HashSet<String>
                try {
                    val jArray = JSONArray(favouriteApps)
                    favs = HashSet()

                    for (i in 0 until jArray.length()) {
                        favs.add(jArray.getString(i))
                    }
                } catch (e: Exception) {
                    favs = HashSet()
                }


                // Sorts in place with AppInfoComparator(1, favs), so the favourite set takes part
                // in the order the tab receives.
                Collections.sort(apps, AppInfoComparator(1, favs))

                return TaskParams.withResult(task, apps)
            }

            5.toByte() -> {
                val task = objects[0] as TaskParams
                val langs = LinkedList<AppListItem>()

                try {
                    val ctx = task.context
                    // Notes are read from the notes document folder. If that folder is not a
                    // directory, the list stays empty.
                    val notesDir = FileUtils.getDocument(ctx, "notes")

                    if (notesDir.isDirectory) {
                        val files = notesDir.listFiles()

                        for (arg in files) {

                            // Only .txt files count, and files ending in -temp.txt are skipped.
                            // Both tests are case-insensitive and use the ROOT locale, so they do
                            // not depend on the device language: Shop.TXT is listed,
                            // draft-TEMP.txt is not.
                            if (!arg.getName().lowercase(Locale.ROOT).endsWith(".txt")) {
                                continue
                            }

                            if (arg.getName().lowercase(Locale.ROOT).endsWith("-temp.txt")) {
                                continue
                            }

                            val cursor = NoteCursor(arg)
                            // Notes that cannot be read are skipped one by one. Any exception
                            // thrown elsewhere in the loop ends the scan and returns the rows
                            // gathered so far.
                            if (cursor.isBroken) {
                                continue
                            }

                            val n = NoteSelection()
                            n.file = arg
                            n.title = cursor.getTitle(ctx)

                            val modifiedTimestamp = cursor.modified
                            // A modified time of 0 is treated as unknown and leaves the date null,
                            // which the row shows as an empty subtitle. Any other value is
                            // formatted as a short date and time in the device locale.
                            val modifiedDate = if (modifiedTimestamp == 0L) null else {
                                DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault()).format(modifiedTimestamp)
                            }
                            n.date = modifiedDate

                            // Note rows use FloatingAppLauncher(task, 0) for taps and
                            // ExportActions 0 and 1 for the two extra slots. The other file-based
                            // modes follow the same pattern, each with its own numbers.
                            langs.add(AppListItem(R.drawable.ico_note, n.title!!, n.date ?: "", n, FloatingAppLauncher(task, 0), ExportActions(task, 0), ExportActions(task, 1), null))
                        }
                    }
                } catch (e: Exception) {
                }

                return TaskParams.withResult(task, langs)

            }

            6.toByte() -> {
                val task = objects[0] as TaskParams
                val langs = LinkedList<AppListItem>()

                try {
                    val ctx = task.context
                    val notesDir = FileUtils.getDocument(ctx, "pickone")

                    if (notesDir.isDirectory) {
                        val files = notesDir.listFiles()

                        for (arg in files) {
                            // Pick-one lists are the .json files in the pickone folder. Files that
                            // PickOne reports as read errors are skipped.
                            if (!arg.getName().lowercase(Locale.ROOT).endsWith(".json")) {
                                continue
                            }

                            val pickOne = PickOne(ctx, arg)
                            if (pickOne.wasReadError()) {
                                continue
                            }

                            val n = PickOneRecord()

                            n.file = arg
                            n.title = pickOne.getSyntheticName(ctx)
                            n.date = pickOne.formattedDate
                            n.count = pickOne.getItems().size

                            // The subtitle is the item count, with the date appended after " - "
                            // only when there is one. For example, 5 items with no date gives just
                            // 5.
                            var additional: String = n.count.toString()
                            if (n.date != null) {
                                additional += (" - " + n.date)
                            }

                            langs.add(AppListItem(R.drawable.ico_pickone, n.title!!, additional, n, FloatingAppLauncher(task, 1), ExportActions(task, 2), ExportActions(task, 3), null))
                        }
                    }
                } catch (e: Exception) {
                }

                return TaskParams.withResult(task, langs)

            }

            7.toByte() -> {
                val task = objects[0] as TaskParams
                val langs = LinkedList<AppListItem>()

                try {
                    val ctx = task.context
                    // Counters come from .json files in the counters folder and follow the same
                    // scan rules as the pick-one branch.
                    val notesDir = FileUtils.getDocument(ctx, "counters")

                    if (notesDir.isDirectory) {
                        val files = notesDir.listFiles()

                        for (arg in files) {
                            if (!arg.getName().lowercase(Locale.ROOT).endsWith(".json")) {
                                continue
                            }

                            val item = Counter(ctx, arg)
                            if (item.wasReadError()) {
                                continue
                            }

                            val n = CounterRecord()

                            n.file = arg
                            n.title = item.getSyntheticName(ctx)
                            n.date = item.getFormattedDate()
                            n.count = item.getCountAsString()


                            // The subtitle joins the formatted date and the count string with " -
                            // ".
                            langs.add(AppListItem(R.drawable.ico_tallycounter, n.title!!, n.date+" - "+n.count, n, FloatingAppLauncher(task, 4), ExportActions(task, 5), ExportActions(task, 6), null))
                        }
                    }
                } catch (e: Exception) {
                }

                return TaskParams.withResult(task, langs)

            }

            8.toByte() -> {
                val task = objects[0] as TaskParams
                val langs = LinkedList<AppListItem>()

                try {
                    val ctx = task.context
                    val notesDir = FileUtils.getDocument(ctx, "todos")

                    if (notesDir.isDirectory) {
                        val files = notesDir.listFiles()

                        for (arg in files) {
                            if (!arg.getName().lowercase(Locale.ROOT).endsWith(".json")) {
                                continue
                            }

                            val item = Todo(ctx, arg)
                            if (item.wasReadError()) {
                                continue
                            }

                            val n = TodoRecord()

                            n.file = arg
                            n.title = item.getSyntheticName(ctx)
                            n.date = item.getFormattedDate()
                            n.completed = item.getCompletedAsString()

                            langs.add(AppListItem(R.drawable.ico_todos, n.title!!, n.date+" - "+n.completed, n, FloatingAppLauncher(task, 7), ExportActions(task, 8), ExportActions(task, 9), null))
                        }
                    }
                } catch (e: Exception) {
                }

                return TaskParams.withResult(task, langs)

            }

            9.toByte() -> {
                val oneMenu = objects[0] as MenuTaskData
                val context = oneMenu.context

                // Ids start at the current time in milliseconds and rise by one per item, so every
                // item built in this branch gets a distinct id within the list.
                val idCounter = AtomicLong(System.currentTimeMillis())

                val items = ArrayList<FmItem>()

                val menus = ItemType.TOOLS

                // Tool entries come first, in the order they are added, each under the internal
                // name given here.
                items.add(FmItem(idCounter.getAndIncrement(), menus, "01_minimizeAll"))
                items.add(FmItem(idCounter.getAndIncrement(), menus, "02_restoreAll"))
                items.add(FmItem(idCounter.getAndIncrement(), menus, "03_restoreAll"))

                // closeMenu is offered only when building for FMENU, and openMenu only for
                // SHORTCUT, so the set of tools depends on purpose.
                if (oneMenu.purpose == MenuId.FMENU) {
                    items.add(FmItem(idCounter.getAndIncrement(), menus, "04_closeMenu"))
                }

                items.add(FmItem(idCounter.getAndIncrement(), menus, "05_toggleQli"))

                if (oneMenu.purpose == MenuId.SHORTCUT) {
                    items.add(FmItem(idCounter.getAndIncrement(), menus, "065_openMenu"))
                }

                items.add(FmItem(idCounter.getAndIncrement(), menus, "06_settings"))
                items.add(FmItem(idCounter.getAndIncrement(), menus, "09_startService"))
                items.add(FmItem(idCounter.getAndIncrement(), menus, "08_stopService"))
                items.add(FmItem(idCounter.getAndIncrement(), menus, "10_pinnedNote"))
                items.add(FmItem(idCounter.getAndIncrement(), menus, "095_nightFilterOff"))

                // Floating apps
                val urlApps = AlertUtil.getApps(context, false)
                // Each app returned by AlertUtil.getApps(context, false) becomes a FLOATING_APP
                // item keyed by its appId.
                for (ai in urlApps) {
                    val ft = FmItem(idCounter.getAndIncrement(), ItemType.FLOATING_APP, ai.appId)
                    items.add(ft)
                }

                // My apps
                val myAppsFiles = FileUtils.getLocalFile(context, "myapps").listFiles()
                // listFiles returns null when the folder is missing or cannot be read, and in that
                // case no my-app items are added.
                if (myAppsFiles != null) {

                    val files = ArrayList<File>()
                    for (f in myAppsFiles) {
                        // Only names ending in .json are considered. This check is case-sensitive,
                        // unlike the note and list scans above.
                        if (f.name.endsWith(".json")) {
                            files.add(f)
                        }
                    }

                    for (f in files) {
                        var wok: Boolean
                        var type: String? = null
                        var id: String? = null
                        var wgid = 0

                        try {
                            // The whole file is parsed as one JSON object. id, type and name are
                            // required, and getString throws on a missing key, so the catch below
                            // marks such a file as unusable.
                            val jobj = JSONObject(f.readText())
                            id = jobj.getString("id")
                            type = jobj.getString("type")
                            val rn = jobj.getString("name")

                            if (type == null) throw Exception("Invalid type.")

                            var desktop = false
                            if (type == "url") {
                                val url = jobj.getString("url")
                                try {
                                    desktop = jobj.getBoolean("desktop")
                                } catch (e: Exception) {
                                }
                            }

                            var popular = false
                            try {
                                popular = jobj.getBoolean("popular")
                            } catch (e: Exception) {
                            }

                            // Widget entries must also carry widgetHostId, widgetId, widgetIcon,
                            // widgetPackage and widgetClass, and a missing or wrongly typed one
                            // throws and drops the file. Only widgetId is kept, for the existence
                            // check further down.
                            if (type == "widget") {
                                val widgetHost = jobj.getInt("widgetHostId")
                                wgid = jobj.getInt("widgetId")
                                val widgeticon = jobj.getInt("widgetIcon")
                                val widgetPackage = jobj.getString("widgetPackage")
                                val widgetClass = jobj.getString("widgetClass")
                            }

                            // A file is usable only when its delete flag is present and false. A
                            // missing flag throws, which also counts as unusable.
                            wok = !jobj.getBoolean("delete")

                        } catch (e: Exception) {
                            wok = false

                        }

                        // Entries that failed to parse, or that are marked deleted, are skipped
                        // entirely.
                        if (!wok) continue

                        // URL apps are always kept, widget apps only while the widget still exists
                        var wywal = false
                        if (type == "url") {
                            wywal = true
                        } else {

                            try {
                                // getAppWidgetInfo returns null once the widget id is no longer
                                // bound, so such entries are left out. An exception from the
                                // lookup also leaves them out.
                                val appWidgetManager = AppWidgetManager.getInstance(context)

                                val info = appWidgetManager.getAppWidgetInfo(wgid)
                                FaLog.info("Testing app: {} => {}", id, info)
                                wywal = info != null

                            } catch (e: Exception) {
                            }
                        }

                        if (wywal) {
                            try {
                                // Kept entries get the internal name widget_ followed by the JSON
                                // id, whatever their type, and they carry the file's absolute
                                // path.
                                items.add(FmItem(idCounter.getAndIncrement(), ItemType.MY_APP, "widget_$id", f.absolutePath))
                            } catch (e: Exception) {
                                FaLog.warn("Cannot load my app json.", e)
                            }
                        }


                    }
                }


                // Installed apps
                val mainIntent = Intent(Intent.ACTION_MAIN, null)
                mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)

                // Every exported launcher activity becomes an INSTALLED_APP item identified by
                // package name and class name. The query passes GET_SIGNATURES as its flag.
                val packs = context.packageManager.queryIntentActivities(mainIntent, PackageManager.GET_SIGNATURES)
                        .filter { it.activityInfo.exported }

                for (p in packs) {
                    items.add(FmItem(idCounter.getAndIncrement(), ItemType.INSTALLED_APP,
                            packageName = p.activityInfo.packageName,
                            packageClass = p.activityInfo.name))
                }

                // Shortcuts
                if (oneMenu.purpose != MenuId.SHORTCUT) {
                    // Shortcut-creating activities are listed unless the menu itself is being
                    // built for SHORTCUT. Exported ones are kept, except those whose package
                    // starts with the prefix given in the filter.
                    val shortcusIntent = Intent(Intent.ACTION_CREATE_SHORTCUT, null)
                    val shortcuts = context.packageManager.queryIntentActivities(shortcusIntent, PackageManager.GET_SIGNATURES)
                            .filter { it.activityInfo.exported && !it.activityInfo.packageName.startsWith("com.selvalix.android.flapps") }

                    for (p in shortcuts) {
                        items.add(FmItem(idCounter.getAndIncrement(), ItemType.SHORTCUT,
                                packageName = p.activityInfo.packageName,
                                packageClass = p.activityInfo.name))
                    }
                }

                // Resolve icons
                for (it in items) {
                    // Icons are loaded in the main_primary color, but the return value is ignored
                    // here. Unlike the other branches, items whose icon fails to load are still
                    // kept.
                    oneMenu.appsResolver.loadItemIcon(it, context.resources.getColor(R.color.main_primary))
                }


                // Fill resolved names
                items.forEach {
                    // Every item gets a non-null resolvedName before the sort, with an empty
                    // string for those that had none.
                    if (it.resolvedName == null)
                        it.resolvedName = ""
                }

                // Here AppInfoComparator receives this task instead of a favourites set.
                Collections.sort(items, AppInfoComparator(2, this))

                val listener = oneMenu.listener
                // A new MenuTaskData carries the full list to onPostExecute, which hands it to the
                // listener.
                return MenuTaskData(context, oneMenu.appsResolver, oneMenu.purpose, items, listener)
            }

            10.toByte() -> {
                // The backup work is done in runBackup, which returns a BackupResult for
                // onPostExecute.
                return runBackup(objects)
            }

            11.toByte() -> {
                val param = objects[0] as BackupRestoreRequest

                val context = param.context

                // The config.backup asset is read whole as UTF-8, trimmed, and passed to
                // restoreBackup together with the request's input.
                val assets = context.assets.open("config.backup")
                val b = assets.use { it.readBytes() }
                val p = String(b, Charsets.UTF_8).trim()

                val callback = param.callback
                val fs = BackupManager(context, BackupMode.RESTORE)
                val input = param.input

                // A partial wake lock keeps the CPU running while the restore works. If creating
                // or acquiring it fails, the error is ignored and the restore runs without it.
                val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
                var wakelock : PowerManager.WakeLock? = null
                try {
                    wakelock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "FA:FABackup")
                    wakelock?.acquire()
                }
                catch (e : Exception) {
                    // Ignore
                }

                // The outcome is reduced to OK or FAILED, and any exception is logged. The finally
                // block releases the wake lock on both paths.
                val result = try {
                    try {
                        fs.restoreBackup(input, p)
                        RestoreStatus.OK
                    } catch (e: Exception) {
                        FaLog.warn("Error while restoring.", e)
                        RestoreStatus.FAILED
                    }
                } finally {
                    if (wakelock != null) {
                        try {
                            wakelock.release()
                        }
                        catch (e : Exception) {
                            // Ignore
                        }
                    }
                }

                // The callback travels with the status so that onPostExecute can invoke it on the
                // main thread.
                return RestoreOutcome(callback, result)
            }

            // Snippets for the all-apps tab: a tap copies the text, edit opens it in its window.
            14.toByte() -> {
                val task = objects[0] as TaskParams
                val langs = LinkedList<AppListItem>()
                try {
                    // Each snippet keeps its list position in SnippetRef. A snippet without a
                    // label shows an empty title, with its content as the subtitle.
                    val items = Snippets(task.context).getItems()
                    for (i in items.indices) {
                        val item = items[i]
                        langs.add(AppListItem(R.drawable.ico_snippets, item.getLabel() ?: "", item.getContent(), SnippetRef(i, item), FloatingAppLauncher(task, 2), null, null, FloatingAppLauncher(task, 3)))
                    }
                } catch (e: Exception) {
                }
                return TaskParams.withResult(task, langs)
            }

            // Time tracker tasks for the all-apps tab: a tap starts or stops, edit opens the window.
            15.toByte() -> {
                val task = objects[0] as TaskParams
                val langs = LinkedList<AppListItem>()
                try {
                    // Each task's subtitle is its elapsed time formatted by
                    // TimeTrackerPanel.formatDuration, and TaskRef keeps the task's index.
                    val tasks = TimeTracker(task.context).getTasks()
                    for (i in tasks.indices) {
                        val t = tasks[i]
                        langs.add(AppListItem(R.drawable.ico_timetracker, t.getName() ?: "", TimeTrackerPanel.formatDuration(t.getElapsedMillis()), TaskRef(i, t), FloatingAppLauncher(task, 5), null, null, FloatingAppLauncher(task, 6)))
                    }
                } catch (e: Exception) {
                }
                return TaskParams.withResult(task, langs)
            }

            else -> {

                // Every mode not handled above, including 12 and 13, loads the stored items for
                // the menu's purpose.
                val menu = objects[0] as MenuTaskData

                try {

                    val context = menu.context
                    val resolver = menu.appsResolver
                    val purpose = menu.purpose

                    val itemsToUse: MutableList<FmItem>

                    itemsToUse = ArrayUtils.loadItems(context, purpose)

                    // Remove unresolved items
                    val it1 = itemsToUse.iterator()
                    // Items whose icon cannot be resolved in main_primary are removed here,
                    // whereas mode 9 keeps them.
                    while (it1.hasNext()) {
                        val item = it1.next()
                        if (!resolver.loadItemIcon(item, context.resources.getColor(R.color.main_primary))) {
                            it1.remove()
                        }
                    }

                    return MenuTaskData(context, resolver, purpose, itemsToUse, menu.listener)

                } catch (e: Exception) {
                }

                // On any exception the incoming MenuTaskData is returned unchanged. onPostExecute
                // then shows an error toast if its list is null, and otherwise passes that list to
                // the listener.
                return menu
            }
        }

    }

    /**
     * Runs on the main thread with doInBackground's return value and the same mode, so each branch
     * casts o to the type its background branch produced.
     */
    override fun onPostExecute(o: Any?) {

        when (mode) {
            0.toByte() -> {

                val oParams = o as OptionsParams
                val menuInfo = oParams.menu
                val items = oParams.items

                val ctx = menuInfo.context
                val gridView = GridView(ctx)

                // OptionsGridAdapter receives the menu info instead of a host. requireNonNull
                // throws at once if the menu has no context.
                gridView.adapter = OptionsGridAdapter(null, menuInfo, gridView, Objects.requireNonNull(ctx), items)
                val density = menuInfo.density
                // Spacing and column width are given in dp and converted with the menu's density,
                // so at density 2 the columns are 144 px wide.
                gridView.verticalSpacing = (12 * density).toInt()
                gridView.columnWidth = (72 * density).toInt()
                gridView.horizontalSpacing = (8 * density).toInt()

                gridView.setBackgroundColor(Color.WHITE)
                // The column count equals the item count below four and is three otherwise. For
                // example, 2 items give 2 columns, and 7 items give 3 columns over three rows.
                gridView.numColumns = if (items.size < 4) items.size else 3
                gridView.gravity = Gravity.CENTER
                gridView.stretchMode = GridView.STRETCH_COLUMN_WIDTH

                // Measuring with AT_MOST bounded by the panel size lets the grid report its
                // natural size without exceeding the panel.
                gridView.measure(View.MeasureSpec.makeMeasureSpec(menuInfo.panelWidth.toInt(), View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(menuInfo.panelHeight.toInt(), View.MeasureSpec.AT_MOST))

                // For up to two items the width is fixed in dp instead of measured, so one item at
                // density 2 gives 160 px. Three or more items use the measured width, and the
                // height is always the measured one.
                val width: Float = when (items.size) {
                    0 -> density * 48
                    1 -> density * 80
                    2 -> density * 160
                    else -> gridView.measuredWidth.toFloat()
                }
                val height = gridView.measuredHeight
                menuInfo.setSize(width, height)
                // The container is emptied before onReady receives the provider wrapping the new
                // grid.
                menuInfo.container.removeAllViews()

                menuInfo.onReady?.invoke(OptionsProvider(menuInfo, gridView, 0))
            }

            1.toByte() -> {
                val tp = o as TaskParams
                val content = tp.provider
                // Rows are delivered only when the provider is an AllAppsPage. Otherwise the
                // result is dropped.
                if (content is AllAppsPage) {
                    content.populateList(tp.result as List<AppListItem>)
                }
            }

            2.toByte() -> {
                val tp = o as TaskParams
                // Nothing happens unless the provider is a FavoritesTab.
                val content = tp.provider as? FavoritesTab

                if (content != null) {
                    val fullList = tp.result as List<FmItem>
                    val lvMain = tp.view.findViewById<GridView>(R.id.app_list)
                    // Adapter errors are printed, but the list is still shown and the progress bar
                    // hidden, so the spinner does not stay on screen after a failure.
                    try {
                        val adapter = OptionsGridAdapter(content.host, null, lvMain, content.context, fullList)
                        lvMain.adapter = adapter
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


                    lvMain.visibility = View.VISIBLE
                    tp.view.findViewById<ProgressBar>(R.id.app_progress).visibility = View.GONE
                }
            }

            3.toByte() -> {
                val tp = o as TaskParams
                val content = tp.provider as? AllAppsTab

                if (content != null) {
                    val allApps = tp.result as LinkedList<Any>
                    val lvMain = tp.view.findViewById<GridView>(R.id.app_list)
                    try {
                        val adapter = AppListAdapter4(content, lvMain, content.context, allApps)
                        lvMain.adapter = adapter
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


                    lvMain.visibility = View.VISIBLE
                    tp.view.findViewById<ProgressBar>(R.id.app_progress).visibility = View.GONE
                }
            }

            4.toByte() -> {
                val tp = o as TaskParams
                val content = tp.provider as? LauncherTab

                if (content != null) {
                    val fullList = tp.result as MutableList<InstalledAppRecord>
                    val lvMain = tp.view.findViewById<GridView>(R.id.app_list)

                    // The favourites are read again here, with the same rules as in mode 4's
                    // background branch, and handed to FreeformMenuHost together with the list
                    // already sorted there.
                    val prefs = PreferenceManager.getDefaultSharedPreferences(content.context)
                    val favouriteApps = prefs.getString("app10_favourite_apps", "")
                    var favs: HashSet<String>
                    try {
                        val jArray = JSONArray(favouriteApps)
                        favs = HashSet()

                        for (i in 0 until jArray.length()) {
                            favs.add(jArray.getString(i))
                        }
                    } catch (e: Exception) {
                        favs = HashSet()
                    }

                    try {

                        lvMain.adapter = FreeformMenuHost(content, lvMain, content.context, fullList, favs)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    lvMain.visibility = View.VISIBLE
                    tp.view.findViewById<ProgressBar>(R.id.app_progress).visibility = View.GONE
                }
            }

            // These list modes share one delivery path, and their rows reach the page only if it
            // is an AllAppsPage.
            5.toByte(), 6.toByte(), 7.toByte(), 8.toByte(), 14.toByte(), 15.toByte() -> {
                val tp = o as TaskParams
                val content = tp.provider

                if (content is AllAppsPage) {
                    content.populateList(tp.result as List<AppListItem>)
                }
            }


            9.toByte() -> {
                // The listener is stored untyped and cast to a one-argument function here. It
                // receives the sorted item list.
                val result = o as MenuTaskData
                (result.listener as (Any?) -> Any?).invoke(result.list)

            }

            10.toByte() -> {
                val r = o as BackupResult
                // The response callback gets the status code and whatever BackupManager holds in
                // folder.
                r.response.invoke(r.code, r.file)
            }

            11.toByte() -> {
                val r = o as RestoreOutcome
                r.callback.invoke(r.result)
            }

            else -> {
                val data = o as MenuTaskData
                val items = data.list
                // A null list shows the floating-menu loading error toast instead of calling the
                // listener.
                if (items == null) {
                    Toast.makeText(data.context, R.string.error_loading_floating_menu, Toast.LENGTH_SHORT).show()
                } else {
                    (data.listener as (Any?) -> Any?)(items)
                }
            }
        }
    }

    /**
     * Creates a backup, using the trimmed config.backup asset as its parameter, then keeps at most
     * ten timestamped files in the root backups folder. The result is FAILED_CREATION only when
     * createBackup throws or returns null. Errors while pruning are logged and leave the status
     * OK. The partial wake lock is held for the whole run and released in finally.
     */
    private fun runBackup(params: Array<out Any?>): BackupResult {
        val param = params[0] as Bck2BackupParams

        val context = param.context

        val assets = context.assets.open("config.backup")
        val b = assets.use { it.readBytes() }
        val p = String(b, Charsets.UTF_8).trim()

        var result = BackupStatus.OK

        val fs = BackupManager(context, BackupMode.BACKUP)

        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        var wakelock : PowerManager.WakeLock? = null
        try {
            wakelock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "FA:FABackup")
            wakelock?.acquire()
        }
        catch (e : Exception) {
            // Ignore
        }

        try {
            val zippedFile = try {
                fs.createBackup(p)
            } catch (e: Exception) {
                null
            }

            if (zippedFile != null) {
                // The created backup is stored on the manager, so the fs.folder returned below
                // points at it.
                fs.folder = zippedFile
                val finalList = ArrayList<Pair<NoteFile, Long>>()

                try {
                    val unique = arrayListOf(
                        FileUtils.getRootFolder(context).child("backups")
                    ).distinctBy { it.getPath() }

                    for (folder in unique) {
                        for (file in folder.listFiles()) {
                            try {
                                // Only files whose names yield a timestamp are candidates. A
                                // result of -1, or a parse exception, leaves the file untouched.
                                val ts = BackupManager.parseTimestamp(file.getName())
                                if (ts != -1L) {
                                    finalList.add(Pair(file, ts))
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }
                    // Keep only the ten backups that come first in this order, delete the rest
                    if (finalList.size > 10) {
                        // SortComparator(13) decides which ten files come first, and everything
                        // from index 10 on is deleted. For example, 13 backups leave ten files and
                        // delete three.
                        val pairs = finalList.sortedWith(SortComparator(13))
                        val toDelete = pairs.subList(10, finalList.size)
                        for (d in toDelete) {
                            FaLog.info("Deleting old local backup: {}", d.first.getName())
                            d.first.delete()
                        }
                    }
                } catch (e: Exception) {
                    FaLog.warn("Failed to delete old local files.", e)
                }
            } else {
                result = BackupStatus.FAILED_CREATION
            }

        } finally {
            if (wakelock != null) {
                try {
                    wakelock.release()
                }
                catch (e : Exception) {
                    // Ignore
                }
            }
        }

        return BackupResult(param.response, result, fs.folder)
    }

}
