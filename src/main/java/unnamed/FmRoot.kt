/*
 * Drives a copy, move or delete over a list of FileEntry items in two passes, resuming from stored
 * counters each time process() is called. The first pass walks the items forward and runs phase 1,
 * but stops to post a dialog when a target already exists and no choice has been made yet. The
 * second pass walks them backward and runs phase 2. Progress and cancellation go through
 * ProgressManager under operationId, which start() sets and sizes. finish() clears the lists,
 * calls the host's source callback and cancels the progress entry, and the two pre-checks post a
 * dialog and call that same callback when they fail.
 */
package unnamed

import android.content.Context
import com.selvalix.android.flapps.R
import java.util.UUID

class FmRoot(val host: Bookmarks, val mode: OperationType): FmTask()
{
    /**
     * Index of the next item for phase 1; once it equals items.size, phase 1 is done and phase 2
     * begins.
     */
    var position = 0
    /**
     * Number of items finished in phase 2, counted from the end of the list.
     */
    var doneCount = 0
    var operationId: UUID? = null
    val items = ArrayList<FileEntry>()
    /**
     * process chooses by its ordinal: 0 posts a dialog, 1 marks the entry settled and runs it, 2
     * skips it, and any other value reports an error and stops.
     */
    var state: OperationState = OperationState.NONE

    /**
     * Position is not advanced when a dialog is posted, so calling process again retries the same
     * entry with whatever state or conflictResolved holds by then.
     */
    fun process()
    {
        while(true)
        {
            if(this.position == this.items.size)
            {
                if(this.doneCount == this.items.size)
                {
                    finish()
                    return
                }

                // Phase 2 runs in reverse: with 3 items, doneCount 0, 1 and 2 picks indexes 2, 1
                // and 0.
                val entry = items[items.size - 1 - this.doneCount]
                val targetId = this.operationId

                if(entry.enabled) entry.execute(host, OperationPhase.PHASE2, this.mode, targetId)
                // The count rises even for disabled entries, so the loop still reaches finish.
                // CopyItem entries then advance progress once more, which start() allows for by
                // adding one extra unit per CopyItem to the total.
                this.doneCount++

                if(entry is CopyItem) ProgressManager.advance(targetId)
                if(ProgressManager.isCancelled(targetId))
                {
                    finish()
                    return
                }
            }
            else
            {
                val entry = items[position]
                if(entry.enabled)
                {
                    val target = entry.targetFile
                    // The check is skipped for DELETE and for entries whose conflict was already
                    // settled.
                    if(target != null && target.exists() && !entry.conflictResolved && mode != OperationType.DELETE)
                    {
                        entry.setStatus(0)
                        // Ask the user what to do with an existing target, unless a choice was already made
                        when(state.ordinal)
                        {
                            0 ->
                            {
                                // The dialog runs later on the window's handler; returning here
                                // leaves both counters untouched.
                                val task = MediaSessionHolder(this.mode, this, entry, 24)
                                val windowData = host.data as AppWindow
                                val activity = host.context as Context
                                windowData.window.handler.post(DispatchTask(task, activity, windowData))
                                return
                            }
                            // The entry falls through to run phase 1 below.
                            1 -> entry.conflictResolved = true
                            2 ->
                            {
                                entry.conflictResolved = true
                                entry.skip()
                                // continue jumps past the progress advance and cancel check at the
                                // end of the loop, so a skipped entry adds no progress.
                                this.position++
                                continue
                            }
                            else ->
                            {
                                // Returns without finish, so neither the lists nor the progress
                                // entry are cleared.
                                ErrorLogger.report()
                                return
                            }
                        }
                    }

                    entry.execute(host, OperationPhase.PHASE1, this.mode, this.operationId)
                }

                this.position++
                this.operationId?.let { ProgressManager.advance(it) }
                if(ProgressManager.isCancelled(this.operationId))
                {
                    finish()
                    return
                }
            }
        }
    }

    /**
     * For DELETE this always returns true. Otherwise any entry whose source equals its target
     * posts dialog 4, calls the host's source callback and returns false.
     */
    fun checkDuplicates(): Boolean
    {
        if(mode != OperationType.DELETE)
        {
            // File equality compares paths as written, so two spellings of the same location do
            // not match here.
            val checkConditionId = this.items.any { it.sourceFile == it.targetFile }
            if(checkConditionId)
            {
                val actionId: Byte = 4
                val ownerApp = host.data as AppWindow
                val activity = host.context as Context
                ownerApp.window.handler.post(DialogTask(activity, ownerApp, actionId))
                (host.source as Function0<*>).invoke()
                return false
            }
        }

        return true
    }

    /**
     * Returns false, after posting dialog 7 and calling the host's source callback, when any
     * directory would be copied or moved onto itself or into its own subtree; DELETE always
     * passes.
     */
    fun checkConflicts() : Boolean
    {
        if(this.mode != OperationType.DELETE)
        {
            // A folder cannot be copied or moved into itself
            val conflictId = this.items.any { entry ->
                val source = entry.sourceFile
                // Plain files never conflict.
                if(!source.isDirectory) false
                else
                {
                    val target = entry.targetFile
                    // Appending the separator keeps a sibling such as /a/bc from matching source
                    // /a/b, while /a/b/c still matches; removeSuffix avoids a doubled separator
                    // when the source path already ends with one.
                    if(target == null) false else target.absolutePath == source.absolutePath || target.absolutePath.startsWith(source.absolutePath.removeSuffix(java.io.File.separator) + java.io.File.separator)
                }
            }

            if(conflictId)
            {
                val actionId: Byte = 7
                val ownerApp = host.data as AppWindow
                val activity = host.context as Context
                ownerApp.window.handler.post(DialogTask(activity, ownerApp, actionId))
                (host.source as Function0<*>).invoke()
                return false
            }
        }

        return true
    }

    /**
     * Only fills in a progress entry already registered under id; if none is registered, only
     * operationId changes.
     */
    fun start(context: Context, id: UUID)
    {
        val amount = this.items.count { (it is CopyItem) }

        this.operationId = id
        // Title is chosen by OperationType ordinal 0, 1 or 2. Any other value reports an error and
        // returns after operationId is set but before progress is touched.
        val titleId = when(mode.ordinal)
        {
            0 -> R.string.app_fileman_copy
            1 -> R.string.app_fileman_move
            2 -> R.string.app_fileman_delete
            else ->
            {
                ErrorLogger.report()
                return
            }
        }

        val title = context.getString(titleId)
        // One unit per item plus one per CopyItem: 4 items of which 3 are CopyItem give a total of
        // 7.
        val totalValue = this.items.size + amount
        // Locks on the ProgressManager object, so this update does not interleave with other code
        // that synchronizes on it.
        synchronized(ProgressManager)
        {
            val progress = ProgressManager.operations[id]
            if(progress != null)
            {
                progress.name = title
                progress.total = totalValue
                progress.showPercent = true
                progress.showCancel = true
                ProgressManager.publish(progress)
            }
        }
    }

    /**
     * After this, items is empty while position and doneCount keep their old values.
     */
    fun finish()
    {
        this.children.clear()
        items.clear()
        (host.source as Function0<*>).invoke()
        ProgressManager.cancel(this.operationId)
    }

    override fun toString() = "FmRoot()"
}
