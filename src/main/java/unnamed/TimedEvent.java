/*
 * Immutable value of a color, a time in milliseconds and a CalendarEvent, whose equality and hash
 * use all three.
 */
package unnamed;

public final class TimedEvent {
    public final int color;

    public final long timeInMillis;

    public final CalendarEvent data;

    public TimedEvent(int color, long timeInMillis, CalendarEvent data) {
        this.color = color;
        this.timeInMillis = timeInMillis;
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TimedEvent event = (TimedEvent) o;

        if (color != event.color) return false;
        if (timeInMillis != event.timeInMillis) return false;
        // data must be non-null here and in hashCode, or both throw NullPointerException.
        return data.equals(event.data);
    }

    @Override
    public int hashCode() {
        int result = color;
        // Folds the long's high 32 bits into the low bits before narrowing, as Long.hashCode does.
        result = 31 * result + (int) (timeInMillis ^ (timeInMillis >>> 32));
        result = 31 * result + data.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Event{" +
                "color=" + color +
                ", timeInMillis=" + timeInMillis +
                ", data=" + data +
                '}';
    }
}
