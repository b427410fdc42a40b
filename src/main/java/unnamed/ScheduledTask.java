/*
 * Pairs a Runnable with a time and orders tasks by that time, earliest first.
 */
package unnamed;

public final class ScheduledTask implements Comparable {
    public final Runnable runnable;
    public final long time;

    public ScheduledTask(Runnable runnable, long time) {
        this.runnable = runnable;
        this.time = time;
    }

    @Override
    public final int compareTo(Object other) {
        long otherTime = ((ScheduledTask) other).time;
        // Long.compare avoids the overflow that subtracting two longs could cause; equal times
        // compare as 0.
        return Long.compare(this.time, otherTime);
    }
}
