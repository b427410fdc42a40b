// Stand-in for the month state of the CompactCalendarView month widget (com.github.sundeepk:compact-calendar-view, served by no registry): the selected day, the month shown and the events.
package com.github.sundeepk.compactcalendarview;

import java.util.Calendar;
import java.util.Date;

public final class CalendarController {
    public final EventsContainer eventsContainer = new EventsContainer();

    private Date currentDate = new Date();

    /** The selected day. */
    public Date getCurrentDate() {
        return currentDate;
    }

    /** Selects date and shows its month. */
    public void setCurrentDate(Date date) {
        this.currentDate = date;
    }

    /** Midnight of the first day of the month shown. */
    public Date getFirstDayOfCurrentMonth() {
        Calendar c = Calendar.getInstance();
        c.setTime(currentDate);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return new Date(EventsContainer.dayStart(c.getTimeInMillis()));
    }
}
