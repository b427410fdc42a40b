package unnamed;

/**
 * One calendar of CalendarContract.Calendars, as the calendar window lists it. Events can be
 * added to it only when it is editable (contributor access or more).
 */
public final class CalendarInfo {
    public final long id;

    public final String name;

    public final int color;

    public final boolean editable;

    public CalendarInfo(long id, String name, int color, boolean editable) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.editable = editable;
    }
}
