/*
 * Converts JobPriority values to small integers and back. The static initializer fills the HashMap
 * first, then derives the SparseArray from it, so both directions always agree. DEFAULT, VERY_LOW
 * and HIGHEST map to 0, 1 and 2. Lookups that miss are reported and fall back to 0 or null.
 */
package unnamed;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * Maps priorities to their integer values and back.
 */
public abstract class PriorityMapping {

    public static final SparseArray<JobPriority> valueToPriority;

    public static final HashMap<JobPriority, Integer> priorityToValue;

    static {
        priorityToValue = new HashMap<>();
        priorityToValue.put(JobPriority.DEFAULT, 0);
        priorityToValue.put(JobPriority.VERY_LOW, 1);
        priorityToValue.put(JobPriority.HIGHEST, 2);

        valueToPriority = new SparseArray<>();
        // The reverse map is built from the forward map's entries, so each mapped value resolves
        // back to its priority.
        for (JobPriority priority : priorityToValue.keySet()) {
            valueToPriority.append(priorityToValue.get(priority), priority);
        }
    }

    public static int priorityToInt(JobPriority priority) {
        Integer val = priorityToValue.get(priority);
        if (val != null) {
            return val;
        } else {
            // This should never happen
            ErrorReporter2.failWith(priority, "PriorityMapping is missing known Priority value ");
            // Falls back to 0, the value mapped to DEFAULT.
            return 0;
        }
    }

    public static JobPriority intToPriority(int value) {

        JobPriority priority = valueToPriority.get(value);
        if (priority != null) {
            return priority;
        } else {
            // An unknown value is reported and returns null rather than a default priority, so
            // callers must handle null.
            ErrorLogger.report("Unknown Priority for value " + value);
            return null;
        }
    }
}
