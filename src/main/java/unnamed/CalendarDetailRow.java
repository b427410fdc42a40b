package unnamed;

/**
 * One line of the calendar's event screen: title is the value shown, type picks its label in
 * CalendarItemAdapter (1 calendar, 2 title, 3 start, 4 end, 5 all day, 6 description, 7 location,
 * 8 recurrence), and color the swatch of types 1 and 2.
 */
public final class CalendarDetailRow {
    public final int type;

    public final String title;

    public final int color;

    public CalendarDetailRow(int type, String title, int color) {
        this.type = type;
        this.title = title;
        this.color = color;
    }
}
