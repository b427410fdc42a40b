/*
 * Pairs a WeightedSource with a timestamp; both fields are final and set once.
 */
package unnamed;

public final class TimestampedRef {
    public final WeightedSource target;
    public final long timestamp;

    public TimestampedRef(WeightedSource target, long timestamp) {
        this.target = target;
        this.timestamp = timestamp;
    }
}
