package unnamed;

import com.selvalix.android.flapps.apps.support.TimeTracker;

import java.util.List;

/**
 * Finds the task a TaskRef of the main screen's list stands for in a freshly loaded tracker.
 */
public final class TaskRefs {
    /** Marker read before a lookup; it carries no state. */
    public static final int marker = 0;

    private TaskRefs() {
    }

    /**
     * The task at the ref's index when its name is still the same; otherwise the first task of
     * that name; null when there is none. Null names count as empty.
     */
    public static TimeTracker.Task find(TimeTracker tracker, TaskRef ref) {
        String name = ref.getTask().getName() == null ? "" : ref.getTask().getName();
        List<TimeTracker.Task> tasks = tracker.getTasks();
        int index = ref.getIndex();
        if (index >= 0 && index < tasks.size()) {
            TimeTracker.Task task = tasks.get(index);
            if (name.equals(task.getName() == null ? "" : task.getName())) {
                return task;
            }
        }
        for (TimeTracker.Task task : tasks) {
            if (name.equals(task.getName() == null ? "" : task.getName())) {
                return task;
            }
        }
        return null;
    }
}
