// Stand-in for the event store of the CompactCalendarView month widget (com.github.sundeepk:compact-calendar-view, served by no registry): events grouped by day.
package com.github.sundeepk.compactcalendarview;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.TimedEvent;

public final class EventsContainer {
    private final Map<Long, DayEvents> days = new HashMap<>();

    /** Midnight (default zone) of the day holding timeInMillis. */
    static long dayStart(long timeInMillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeInMillis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public void addEvent(TimedEvent event) {
        long key = dayStart(event.timeInMillis);
        DayEvents day = days.get(key);
        if (day == null) {
            day = new DayEvents(key);
            days.put(key, day);
        }
        day.events.add(event);
    }

    public void removeAllEvents() {
        days.clear();
    }

    /** The events of the day holding timeInMillis, or null when it has none. */
    public DayEvents getEventsFor(long timeInMillis) {
        return days.get(dayStart(timeInMillis));
    }

    public List<TimedEvent> getEventsForDay(long timeInMillis) {
        DayEvents day = getEventsFor(timeInMillis);
        return day == null ? new ArrayList<TimedEvent>() : new ArrayList<>(day.events);
    }
}
