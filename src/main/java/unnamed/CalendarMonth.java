/*
 * Represents one calendar month, normalised to its first day, for comparing, hashing and
 * parcelling. Instances are built from a year and month or from a millisecond time through
 * UtcDates. The constructor derives the number of days and the first-day timestamp once. Equality
 * uses only month and year, while compareTo compares the stored calendars; only year and month are
 * written to a parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A {@link Parcelable} and {@link Comparable} representation of a month.
 */
public final class CalendarMonth implements Comparable, Parcelable {

    public static final Parcelable.Creator<CalendarMonth> CREATOR =
            new TypedParcelableCreator((byte) 21);

    public final Calendar calendar;
    public final int month;
    public final int year;

    public String label;
    public final int daysInMonth;
    public final int maxWeekday;
    public final long timeInMillis;

    public CalendarMonth(Calendar calendar) {
        // The caller's calendar is itself moved to day 1 before it is copied, so the stored time
        // is the start of the month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        this.calendar = UtcDates.copyOf(calendar);
        month = this.calendar.get(Calendar.MONTH);
        year = this.calendar.get(Calendar.YEAR);
        maxWeekday = this.calendar.getMaximum(Calendar.DAY_OF_WEEK);
        daysInMonth = this.calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        timeInMillis = this.calendar.getTimeInMillis();
    }

    public static CalendarMonth fromYearMonth(int year, int month) {
        Calendar calendar = UtcDates.getInstance(null);
        calendar.set(Calendar.YEAR, year);
        // month uses Calendar's zero-based numbering, so 0 is January.
        calendar.set(Calendar.MONTH, month);
        return new CalendarMonth(calendar);
    }

    public static CalendarMonth fromMillis(long timeInMillis) {
        Calendar calendar = UtcDates.getInstance(null);
        calendar.setTimeInMillis(timeInMillis);
        return new CalendarMonth(calendar);
    }

    @Override
    public int compareTo(Object other) {
        return calendar.compareTo(((CalendarMonth) other).calendar);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CalendarMonth)) return false;

        CalendarMonth other = (CalendarMonth) o;
        return month == other.month && year == other.year;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {month, year});
    }

    public int monthsBetween(CalendarMonth other) {
        if (!(calendar instanceof GregorianCalendar)) {
            ErrorReporter.report("Only Gregorian calendars are supported.");
            return 0;
        }

        // Example: this is 2023 month 10 and other is 2024 month 1, giving 12 * 1 + (1 - 10) = 3;
        // the result is negative when other is earlier.
        return (12 * (other.year - year)) + (other.month - month);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(year);
        dest.writeInt(month);
    }
}
