// Stand-in for the CompactCalendarView month widget (com.github.sundeepk:compact-calendar-view, served by no registry): draws a month grid with a dot under each day that has events, reports day taps and month swipes.
package com.github.sundeepk.compactcalendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import unnamed.TimedEvent;

public class CompactCalendarView extends View {

    /** Told of a tapped day and of the first day of a month swiped to. */
    public interface CompactCalendarViewListener {
        void onDayClick(Date dateClicked);

        void onMonthScroll(Date firstDayOfNewMonth);
    }

    public final CalendarController controller = new CalendarController();

    private CompactCalendarViewListener listener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final GestureDetector gestures;

    /** Six week rows under one row of weekday names. */
    private static final int ROWS = 7;

    public CompactCalendarView(Context context) {
        this(context, null);
    }

    public CompactCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The window's own text colour, so the days read on its background.
        TypedArray colors = context.obtainStyledAttributes(new int[] {android.R.attr.textColorPrimary});
        textPaint.setColor(colors.getColor(0, Color.BLACK));
        colors.recycle();
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Date day = dayAt(e.getX(), e.getY());
                if (day != null) {
                    controller.setCurrentDate(day);
                    invalidate();
                    if (listener != null) {
                        listener.onDayClick(day);
                    }
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // In this stub a horizontal fling jumps straight to the next or previous month and
                // calls onMonthScroll at once. The library's view instead scrolls the month across
                // with an animation and follows the finger while it drags.
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                // A swipe to the left shows the next month.
                scrollMonth(velocityX < 0 ? 1 : -1);
                return true;
            }
        });
    }

    public void setListener(CompactCalendarViewListener listener) {
        this.listener = listener;
    }

    public void setCurrentDate(Date date) {
        controller.setCurrentDate(date);
        invalidate();
    }

    public Date getFirstDayOfCurrentMonth() {
        return controller.getFirstDayOfCurrentMonth();
    }

    public void addEvents(Collection<TimedEvent> events) {
        for (TimedEvent event : events) {
            controller.eventsContainer.addEvent(event);
        }
        invalidate();
    }

    public void removeAllEvents() {
        controller.eventsContainer.removeAllEvents();
        invalidate();
    }

    public List<TimedEvent> getEvents(Date date) {
        return controller.eventsContainer.getEventsForDay(date.getTime());
    }

    private void scrollMonth(int months) {
        Calendar c = Calendar.getInstance();
        c.setTime(controller.getFirstDayOfCurrentMonth());
        c.add(Calendar.MONTH, months);
        controller.setCurrentDate(c.getTime());
        invalidate();
        if (listener != null) {
            listener.onMonthScroll(c.getTime());
        }
    }

    /** The first cell of the grid: the week start on or before the first of the month. */
    private Calendar gridStart() {
        Calendar c = Calendar.getInstance();
        c.setTime(controller.getFirstDayOfCurrentMonth());
        int shift = (c.get(Calendar.DAY_OF_WEEK) - c.getFirstDayOfWeek() + 7) % 7;
        c.add(Calendar.DATE, -shift);
        return c;
    }

    private Date dayAt(float x, float y) {
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / (float) ROWS;
        int row = (int) (y / cellH) - 1;
        int col = (int) (x / cellW);
        if (row < 0 || row >= ROWS - 1 || col < 0 || col > 6) {
            return null;
        }
        Calendar c = gridStart();
        c.add(Calendar.DATE, row * 7 + col);
        Calendar month = Calendar.getInstance();
        month.setTime(controller.getFirstDayOfCurrentMonth());
        // Only the days of the month shown can be tapped.
        if (c.get(Calendar.MONTH) != month.get(Calendar.MONTH)) {
            return null;
        }
        return c.getTime();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? width * ROWS / 8 : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / (float) ROWS;
        textPaint.setTextSize(Math.min(cellW, cellH) * 0.4f);
        float dot = Math.min(cellW, cellH) * 0.06f;

        String[] names = new DateFormatSymbols().getShortWeekdays();
        Calendar c = gridStart();
        for (int col = 0; col < 7; col++) {
            String name = names[c.get(Calendar.DAY_OF_WEEK)];
            canvas.drawText(name.substring(0, Math.min(2, name.length())), cellW * (col + 0.5f), cellH * 0.6f, textPaint);
            c.add(Calendar.DATE, 1);
        }

        Calendar month = Calendar.getInstance();
        month.setTime(controller.getFirstDayOfCurrentMonth());
        long selected = EventsContainer.dayStart(controller.getCurrentDate().getTime());
        long today = EventsContainer.dayStart(System.currentTimeMillis());
        c = gridStart();
        for (int row = 1; row < ROWS; row++) {
            for (int col = 0; col < 7; col++, c.add(Calendar.DATE, 1)) {
                if (c.get(Calendar.MONTH) != month.get(Calendar.MONTH)) {
                    continue;
                }
                float cx = cellW * (col + 0.5f);
                float cy = cellH * (row + 0.5f);
                long day = EventsContainer.dayStart(c.getTimeInMillis());
                if (day == selected || day == today) {
                    // Here both highlight colours come only from the theme's text colour, at two
                    // alpha levels. The library's view takes its current-day and selected-day
                    // background colours from its own attributes and setters.
                    fillPaint.setColor((textPaint.getColor() & 0xFFFFFF) | (day == selected ? 0x40000000 : 0x20000000));
                    canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.42f, fillPaint);
                }
                canvas.drawText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)), cx, cy + textPaint.getTextSize() * 0.35f, textPaint);
                DayEvents events = controller.eventsContainer.getEventsFor(day);
                if (events != null && !events.events.isEmpty()) {
                    // One dot per event, three at most, in the event colours.
                    int n = Math.min(3, events.events.size());
                    for (int i = 0; i < n; i++) {
                        fillPaint.setColor(events.events.get(i).color | 0xFF000000);
                        canvas.drawCircle(cx + (i - (n - 1) / 2f) * dot * 3, cy + cellH * 0.36f, dot, fillPaint);
                    }
                }
            }
        }
    }
}
