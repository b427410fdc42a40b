// Stand-in for the events of one day of the CompactCalendarView month widget (com.github.sundeepk:compact-calendar-view, served by no registry).
package com.github.sundeepk.compactcalendarview;

import java.util.ArrayList;
import java.util.List;

import unnamed.TimedEvent;

public final class DayEvents {
    /** Midnight (default zone) of the day these events fall on. */
    public final long timeInMillis;

    public final List<TimedEvent> events = new ArrayList<>();

    public DayEvents(long timeInMillis) {
        this.timeInMillis = timeInMillis;
    }
}
