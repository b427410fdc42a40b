/*
 * Lists saved tally counters in the background. It scans the public "counters" directory for .json
 * files and wraps each readable one in an AppListItem with open, delete and duplicate actions. It
 * then hands the list to an AllAppsView on the main thread. doInBackground returns the params with
 * result replaced, and onPostExecute shows that list only when provider is an AllAppsView.
 */
package com.selvalix.android.flapps.apps

import android.os.AsyncTask
import com.selvalix.android.flapps.R
import com.selvalix.android.flapps.apps.dialogs.ConfirmDialog
import com.selvalix.android.flapps.apps.support.Counter
import com.selvalix.android.flapps.apps.support.FloatingAppController
import com.selvalix.android.flapps.cloud.DeletedFileScanner
import com.selvalix.android.flapps.common.StorageLocations
import java.util.LinkedList
import java.util.Random
import l.a.a.a.b

class LoadCountersTask : AsyncTask<TaskParams, Void, TaskParams>() {

    override fun doInBackground(vararg params: TaskParams?): TaskParams {
        // Only the first parameter is used.
        val up = params[0]!!
        val list = LinkedList<AppListItem>()

        try {
            val dir = StorageLocations.getPublicDir(up.context, "counters")

            if (dir.exists())
                // A null from listFiles adds nothing. The suffix match ignores case, so "A.JSON"
                // is included, and items follow the order the file system returns.
                dir.listFiles()?.forEach { f ->
                    if (f.name.toLowerCase().endsWith(".json")) {
                        val counter = Counter(up.context, f)
                        // Files that Counter reports as unreadable are left out of the list.
                        if (!counter.wasReadError()) {
                            val data = CounterApp2.CounterHeader()
                            data.file = f
                            data.name = counter.getSyntheticName(up.context)
                            data.date = counter.getFormattedDate()
                            data.countText = counter.getCountAsString()
                            val item = AppListItem(R.drawable.ico_tallycounter, data.name,
                                data.date + " - " + data.countText,
                                data,
                                { item: AppListItem -> FloatingAppController.openTallyCounter(up.context, (item.payload as CounterApp2.CounterHeader).file) },
                                { item, refresh ->
                                    ConfirmDialog.showConfirm(up.context, up.app, {
                                        (item.payload as CounterApp2.CounterHeader).file.delete()
                                        // This runs only after the user confirms. It rescans,
                                        // reloads the list, and then notifies the controller about
                                        // the deleted file.
                                        DeletedFileScanner.startScan(up.context, false)
                                        refresh()
                                        FloatingAppController.notifyCounterChanged((item.payload as CounterApp2.CounterHeader).file)
                                        FloatingAppController.refreshCounters()
                                    })
                                },
                                { item, refresh ->
                                    b.i((item.payload as CounterApp2.CounterHeader).file,
                                        StorageLocations.getPublicFile(up.context, "counters",
                                                "counter_" + System.currentTimeMillis() / 1000 + "-" + Random().nextInt(100000) + ".json")
                                    )
                                    // The target name built above joins whole seconds with a
                                    // random number from 0 to 99999. For example, 1000 seconds and
                                    // 42 give "counter_1000-42.json".
                                    refresh()
                                    FloatingAppController.refreshCounters()
                                }
                            )
                            list.add(item)
                        }
                    }
                }
        } catch (ignore: Exception) {
        }

        // Any exception ends the scan silently, and items added before it are still returned.
        return up.copy(result = list)
    }

    /**
     * If provider is not an AllAppsView, the list is dropped.
     */
    override fun onPostExecute(result: TaskParams?) {
        (result!!.provider as? AllAppsView)?.showApps(result.result as List<AppListItem>)
    }
}
