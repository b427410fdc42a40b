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
import com.selvalix.android.flapps.apps.support.Todo
import java.util.LinkedList
import java.util.Random

class TodoListLoader : AsyncTask<Any?, Any?, Any?>() {

    private fun exportTodo(task: TaskParams, item: AppListItem) {
        AppLauncher.openTodoFile(task.context, (item.payload as App50_Todos.TodoEntry).file)
    }

    /**
     * Deletion happens inside the callback passed to ConfirmDialog.show, not here.
     */
    private fun confirmDelete(task: TaskParams, item: AppListItem, refreshUi: () -> Unit) {
        ConfirmDialog.show(task.context, task.app, {
            deleteTodoFile(item, task, refreshUi)
        })
    }

    private fun deleteTodoFile(item: AppListItem, task: TaskParams, refreshUi: () -> Unit) {
        val entry = item.payload as App50_Todos.TodoEntry
        entry.file.delete()

        ChangeNotifier.notifyChanged(task.context, false)
        refreshUi()

        AppLauncher.closeTodoFor((item.payload as App50_Todos.TodoEntry).file)
        AppLauncher.refreshTodos()
    }

    private fun duplicateTodo(task: TaskParams, item: AppListItem, refreshUi: () -> Unit) {
        val entry = item.payload as App50_Todos.TodoEntry
        FileStreams.copy(
            entry.file,
            AppFiles.newFile(task.context, "todos", "todo_" + (System.currentTimeMillis() / 1000) + "-" + Random().nextInt(100000) + ".json")
        )
        refreshUi()
        AppLauncher.refreshTodos()
    }

    override fun doInBackground(vararg params: Any?): Any? {
        return loadItemsGeneral(params[0] as TaskParams)
    }

    protected fun loadItemsGeneral(vararg params: TaskParams): TaskParams {
        val task = params[0]
        val items = LinkedList<AppListItem>()
        try {
            val dir = AppFiles.directory(task.context, "todos")
            if (dir.exists()) {
                for (file in dir.listFiles()) {
                    if (!file.name.lowercase().endsWith(".json")) continue

                    val todo = Todo(task.context, file)
                    if (!todo.wasReadError()) {
                        val item = App50_Todos.TodoEntry()
                        item.file = file
                        item.title = todo.getSyntheticName(task.context)
                        item.date = todo.formattedDate
                        item.completedText = todo.completedAsString

                        items.add(
                            AppListItem(
                                R.drawable.ico_todos,
                                item.title,
                                item.date + " - " + item.completedText,
                                item,
                                { item -> exportTodo(task, item) },
                                { item, refreshUi -> confirmDelete(task, item, refreshUi) },
                                { item, refreshUi -> duplicateTodo(task, item, refreshUi) }
                            )
                        )
                    }
                }
            }
        } catch (e: Exception) {
        }

        // The copy keeps the rest of the task, such as provider, for delivery.
        return task.copy(result = items)
    }

    override fun onPostExecute(result: Any?) {
        deliverItemsGeneral(result as TaskParams)
    }

    protected fun deliverItemsGeneral(task: TaskParams) {
        // A provider that is not an AppListPanel ends delivery with nothing shown.
        val provider = task.provider as? AppListPanel ?: return
        @Suppress("UNCHECKED_CAST")
        provider.showApps(task.result as List<AppListItem>)
    }
}
