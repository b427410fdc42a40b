package unnamed;

/**
 * One event (or one occurrence of a repeating event) read from CalendarContract. Times are epoch
 * milliseconds; all-day events are stored in UTC. entryKey is the calendar it belongs to, the key
 * of CalendarScreen.entries.
 */
public final class CalendarEvent {
    public long id;

    public long entryKey;

    public String title;

    public String description;

    public String location;

    public boolean allDay;

    public long startMillis;

    public long endMillis;

    public String startTimeZone;

    public String endTimeZone;

    /** The RRULE of a repeating event, null for a single one. */
    public String recurrenceRule;

    /** The start of this occurrence (Instances.BEGIN), which cancelling one occurrence names. */
    public long instanceTime;

    public int color;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CalendarEvent event = (CalendarEvent) o;
        return id == event.id && instanceTime == event.instanceTime;
    }

    @Override
    public int hashCode() {
        return 31 * (int) (id ^ (id >>> 32)) + (int) (instanceTime ^ (instanceTime >>> 32));
    }
}
