/*
 * Overwrites a chosen file in two steps. Kind 0 asks the user to confirm and passes a kind 1 copy
 * of itself as the confirm action. Kind 1 writes the window's content to the target, then posts
 * the result to the window's root view. dispatch and run do the same thing.
 */
package unnamed

import com.selvalix.android.flapps.R
import com.selvalix.tools.log.FaLog

import kotlin.jvm.internal.Ref

class OverwriteTask(val owner: FileSaverWindow, val target: FileDirectory, val kind: Byte) : Runnable, Dispatchable {

    override fun dispatch() = run()


    override fun run() {
        when (kind.toInt()) {
            0 -> {
                val ctx = owner.context
                AppDeleteDialog.showWithMessage(ctx, owner, ctx.getString(R.string.common_overwrite),
                    OverwriteTask(owner, target, 1))
            }
            else -> {
                // The BooleanRef is shared with SwitchRunnable and tells it whether writing
                // failed.
                val err = Ref.BooleanRef()
                try {
                    owner.saveTo(target.openOutputStream())
                } catch (e: Exception) {
                    FaLog.warn("Cannot create final file.", e)
                    err.element = true
                }
                // When the window or its root view is null, the result is dropped and no follow-up
                // runs.
                owner.window?.let {
                    it.rootView?.let {
                        it.post(SwitchRunnable(err, owner, 28))
                    }
                }
            }
        }
    }
}
