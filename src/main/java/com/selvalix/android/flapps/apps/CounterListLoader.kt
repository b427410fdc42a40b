/*
 * Builds, off the main thread, the list of saved counters for an app list panel, and attaches
 * open, delete and duplicate actions to each row. doInBackground passes the TaskParams to
 * loadItemsGeneral. That method turns each readable .json file in the counters directory into an
 * AppListItem and returns a copy of the task carrying the list. onPostExecute then hands the task
 * to deliverItemsGeneral, which shows the rows on the panel. Each row's actions capture the same
 * TaskParams for their context.
 */
package com.selvalix.android.flapps.apps

import android.os.AsyncTask
import app.backup2.ChangeNotifier
import app.core.AppFiles
import app.launcher.AppLauncher
import app.storage.FileStreams
import app.ui.AppListItem
import app.ui.AppListPanel
import ui.TaskParams
import app.window.ConfirmDialog
import com.selvalix.android.flapps.R
import com.selvalix.android.flapps.apps.support.Counter
import java.util.LinkedList
import java.util.Random

class CounterListLoader : AsyncTask<Any?, Any?, Any?>() {

    private fun exportCounter(task: TaskParams, item: AppListItem) {
        AppLauncher.openCounterFile(task.context, (item.payload as App56_Counters.CounterItem).file)
    }

    /**
     * The delete is not run directly; it is wrapped in the lambda given to ConfirmDialog.show.
     */
    private fun confirmDelete(task: TaskParams, item: AppListItem, refreshUi: () -> Unit) {
        ConfirmDialog.show(task.context, task.app, {
            deleteCounterFile(item, task, refreshUi)
        })
    }

    /**
     * The file is removed before refreshUi runs, so a refreshed list no longer holds it. Closing
     * whatever the launcher has open for that file and refreshing its counters come after the UI
     * update.
     */
    private fun deleteCounterFile(item: AppListItem, task: TaskParams, refreshUi: () -> Unit) {
        val entry = item.payload as App56_Counters.CounterItem
        entry.file.delete()

        ChangeNotifier.notifyChanged(task.context, false)
        refreshUi()

        AppLauncher.closeCounterFor((item.payload as App56_Counters.CounterItem).file)
        AppLauncher.refreshCounters()
    }

    private fun duplicateCounter(task: TaskParams, item: AppListItem, refreshUi: () -> Unit) {
        val entry = item.payload as App56_Counters.CounterItem
        // The copy is named from whole seconds plus a random number from 0 to 99999. For example,
        // 1700000000123 ms and 4217 give counter_1700000000-4217.json. The .json suffix lets the
        // next load list it.
        FileStreams.copy(
            entry.file,
            AppFiles.newFile(task.context, "counters", "counter_" + (System.currentTimeMillis() / 1000) + "-" + Random().nextInt(100000) + ".json")
        )
        refreshUi()
        AppLauncher.refreshCounters()
    }

    override fun doInBackground(vararg params: Any?): Any? {
        return loadItemsGeneral(params[0] as TaskParams)
    }

    /**
     * Files whose names do not end in .json, in any letter case, are skipped, and a Counter
     * reporting a read error gives no row. A missing directory yields an empty list. An exception
     * ends the scan silently, and the rows built before it are still returned.
     */
    protected fun loadItemsGeneral(vararg params: TaskParams): TaskParams {
        val task = params[0]
        val items = LinkedList<AppListItem>()
        try {
            val dir = AppFiles.directory(task.context, "counters")
            if (dir.exists()) {
                for (file in dir.listFiles()) {
                    if (!file.name.lowercase().endsWith(".json")) continue

                    val counter = Counter(task.context, file)
                    if (!counter.wasReadError()) {
                        val item = App56_Counters.CounterItem()
                        item.file = file
                        item.title = counter.getSyntheticName(task.context)
                        item.date = counter.formattedDate
                        item.countText = counter.countAsString

                        items.add(
                            AppListItem(
                                R.drawable.ico_tallycounter,
                                item.title,
                                item.date + " - " + item.countText,
                                item,
                                { item -> exportCounter(task, item) },
                                { item, refreshUi -> confirmDelete(task, item, refreshUi) },
                                { item, refreshUi -> duplicateCounter(task, item, refreshUi) }
                            )
                        )
                    }
                }
            }
        } catch (e: Exception) {
        }

        // Only result is replaced; the other task fields, including provider, travel on to
        // onPostExecute.
        return task.copy(result = items)
    }

    override fun onPostExecute(result: Any?) {
        deliverItemsGeneral(result as TaskParams)
    }

    protected fun deliverItemsGeneral(task: TaskParams) {
        // Without an AppListPanel as provider, the loaded rows are dropped unseen.
        val provider = task.provider as? AppListPanel ?: return
        @Suppress("UNCHECKED_CAST")
        provider.showApps(task.result as List<AppListItem>)
    }
}
