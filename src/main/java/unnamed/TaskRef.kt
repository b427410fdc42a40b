/*
 * Pairs a TimeTracker task with an index; toString labels the pair App29_TaskRef.
 */
package unnamed

import com.selvalix.android.flapps.apps.support.TimeTracker

data class TaskRef(
    val index: Int,
    val task: TimeTracker.Task
) {
    override fun toString(): String = "App29_TaskRef(index=$index, task=$task)"
}
