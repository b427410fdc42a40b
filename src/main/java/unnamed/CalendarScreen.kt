package unnamed

import android.content.ContentUris
import android.content.Context
import android.provider.CalendarContract
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.github.sundeepk.compactcalendarview.CalendarController
import com.github.sundeepk.compactcalendarview.CompactCalendarView
import com.selvalix.android.flapps.R
import com.selvalix.tools.log.FaLog
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Calendar window: a month screen with the days holding events marked, the list of a day's
 * events, one event's details and the edit screen (CalendarEventEditor). Events are read from and
 * written to CalendarContract.
 */
class CalendarScreen : AppWindow() {
    lateinit var rootView: View
    lateinit var panelMonth: LinearLayout
    lateinit var panelList: LinearLayout
    lateinit var panelEvent: LinearLayout
    lateinit var calendarView: CompactCalendarView
    lateinit var dayList: ListView
    lateinit var eventList: ListView

    lateinit var editController: CalendarEventEditor

    /** The calendars of the device by id; the editor offers the editable ones. */
    @JvmField
    val calendars = HashMap<Long, CalendarInfo>()

    /** The calendar whose events are shown, null for all of them. */
    @JvmField
    var selectedCalendar: CalendarInfo? = null

    /** Whether the event on the event screen was opened from the day list (else from the month). */
    @JvmField
    var eventSource = false

    /** The day new events start on: the selected day, or the first day of the month shown. */
    var monthStart = System.currentTimeMillis()

    /** The day whose events the list shows. */
    var listDate = Date()

    /** The event on the event screen, shown as the window's description. */
    var selectedItem: CalendarEvent? = null

    /** The day on the list screen as text, shown as the window's description. */
    var selectedDate: String? = null

    override fun getSettings(): WindowSettings {
        return WindowSettings(300, 380, true)
    }

    override fun getCurrentDescription(): String? {
        return selectedItem?.title ?: selectedDate
    }

    override fun getView(): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        rootView = inflater.inflate(R.layout.app_58_view, null)
        panelMonth = rootView.findViewById(R.id.app58_screen_month)
        panelList = rootView.findViewById(R.id.app58_screen_list)
        panelEvent = rootView.findViewById(R.id.app58_screen_event)
        calendarView = rootView.findViewById(R.id.app58_calendar)
        dayList = rootView.findViewById(R.id.app58_list)
        eventList = rootView.findViewById(R.id.app58_event_list)

        rootView.findViewById<View>(R.id.app58_month_next).setOnClickListener(NavClickListener(this, 0))
        rootView.findViewById<View>(R.id.app58_month_prev).setOnClickListener(NavClickListener(this, 1))
        rootView.findViewById<View>(R.id.app58_list_back).setOnClickListener(NavClickListener(this, 2))
        rootView.findViewById<View>(R.id.app58_month_new).setOnClickListener(NavClickListener(this, 3))
        rootView.findViewById<View>(R.id.app58_list_new).setOnClickListener(NavClickListener(this, 3))

        val editor = CalendarEventEditor(context, this, rootView)
        editController = editor
        rootView.findViewById<View>(R.id.app58_edit_cancel).setOnClickListener(CalendarClickListener2(editor, 0))
        editor.allDayBlock.setOnClickListener(CalendarClickListener2(editor, 1))
        editor.startDateButton.setOnClickListener(CalendarClickListener2(editor, 2))
        editor.startTimeButton.setOnClickListener(CalendarClickListener2(editor, 3))
        editor.endDateButton.setOnClickListener(CalendarClickListener2(editor, 4))
        editor.endTimeButton.setOnClickListener(CalendarClickListener2(editor, 5))
        rootView.findViewById<View>(R.id.app58_edit_open).setOnClickListener(CalendarClickListener2(editor, 6))
        editor.calendarBlock.setOnClickListener(CalendarClickListener2(editor, 7))
        rootView.findViewById<View>(R.id.app58_edit_save).setOnClickListener(CalendarClickListener2(editor, 8))

        calendarView.setListener(object : CompactCalendarView.CompactCalendarViewListener {
            override fun onDayClick(dateClicked: Date) {
                showDate(dateClicked, true)
            }

            override fun onMonthScroll(firstDayOfNewMonth: Date) {
                monthStart = firstDayOfNewMonth.time
                refreshMonthView()
            }
        })

        loadCalendars()
        monthStart = monthModel().firstDayOfCurrentMonth.time
        refreshMonthView()
        return rootView
    }

    /** The month state of the calendar view: the selected day and the month shown. */
    fun monthModel(): CalendarController {
        return calendarView.controller
    }

    /** Reads the device's calendars into calendars. */
    fun loadCalendars() {
        calendars.clear()
        val projection = arrayOf(
            CalendarContract.Calendars._ID,
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
            CalendarContract.Calendars.CALENDAR_COLOR,
            CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL
        )
        try {
            context.contentResolver.query(CalendarContract.Calendars.CONTENT_URI, projection, null, null, null)?.use { c ->
                while (c.moveToNext()) {
                    val info = CalendarInfo(c.getLong(0), c.getString(1) ?: "", c.getInt(2),
                        c.getInt(3) >= CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)
                    calendars[info.id] = info
                }
            }
        } catch (e: Exception) {
            FaLog.warn("Cannot read calendars.", e)
        }
    }

    /**
     * Reads the event occurrences of the month shown (with a week on either side for the grid)
     * into the calendar view, then redraws the month title and the day list.
     */
    fun refreshMonthView() {
        val from = Calendar.getInstance()
        from.time = monthModel().firstDayOfCurrentMonth
        from.add(Calendar.DATE, -7)
        val to = Calendar.getInstance()
        to.time = monthModel().firstDayOfCurrentMonth
        to.add(Calendar.MONTH, 1)
        to.add(Calendar.DATE, 7)

        calendarView.removeAllEvents()
        calendarView.addEvents(queryEvents(from.timeInMillis, to.timeInMillis))
        (rootView.findViewById<View>(R.id.app58_month_title) as TextView).text =
            SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(monthModel().firstDayOfCurrentMonth)
        calendarView.invalidate()
        refreshList()
    }

    /** The occurrences between begin and end, one TimedEvent per day each one covers. */
    fun queryEvents(begin: Long, end: Long): List<TimedEvent> {
        val result = ArrayList<TimedEvent>()
        val builder = CalendarContract.Instances.CONTENT_URI.buildUpon()
        ContentUris.appendId(builder, begin)
        ContentUris.appendId(builder, end)
        val projection = arrayOf(
            CalendarContract.Instances.EVENT_ID,
            CalendarContract.Instances.TITLE,
            CalendarContract.Instances.DESCRIPTION,
            CalendarContract.Instances.EVENT_LOCATION,
            CalendarContract.Instances.ALL_DAY,
            CalendarContract.Instances.BEGIN,
            CalendarContract.Instances.END,
            CalendarContract.Instances.EVENT_TIMEZONE,
            CalendarContract.Instances.EVENT_END_TIMEZONE,
            CalendarContract.Instances.RRULE,
            CalendarContract.Instances.CALENDAR_ID,
            CalendarContract.Instances.DISPLAY_COLOR
        )
        val selected = selectedCalendar
        val selection = if (selected == null) null else CalendarContract.Instances.CALENDAR_ID + " = ?"
        val args = if (selected == null) null else arrayOf(selected.id.toString())
        try {
            context.contentResolver.query(builder.build(), projection, selection, args,
                CalendarContract.Instances.BEGIN + " ASC")?.use { c ->
                while (c.moveToNext()) {
                    val event = CalendarEvent()
                    event.id = c.getLong(0)
                    event.title = c.getString(1)
                    event.description = c.getString(2)
                    event.location = c.getString(3)
                    event.allDay = c.getInt(4) != 0
                    event.startMillis = c.getLong(5)
                    event.endMillis = c.getLong(6)
                    event.startTimeZone = c.getString(7)
                    event.endTimeZone = c.getString(8)
                    event.recurrenceRule = c.getString(9)
                    event.entryKey = c.getLong(10)
                    event.color = c.getInt(11)
                    event.instanceTime = event.startMillis
                    // An event is marked on every day it covers; all-day events are kept in UTC,
                    // so their days are read in UTC.
                    val day = if (event.allDay) Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC")) else Calendar.getInstance()
                    day.timeInMillis = event.startMillis
                    do {
                        val local = Calendar.getInstance()
                        local.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE), 0, 0, 0)
                        result.add(TimedEvent(event.color, local.timeInMillis, event))
                        day.add(Calendar.DATE, 1)
                        day.set(Calendar.HOUR_OF_DAY, 0)
                        day.set(Calendar.MINUTE, 0)
                        day.set(Calendar.SECOND, 0)
                        day.set(Calendar.MILLISECOND, 0)
                    } while (day.timeInMillis < event.endMillis)
                }
            }
        } catch (e: Exception) {
            FaLog.warn("Cannot read calendar events.", e)
        }
        return result
    }

    /** Fills the day list with the events of listDate. */
    fun refreshList() {
        dayList.adapter = AppListAdapter4(calendarView.getEvents(listDate), this, listDate, context)
        (rootView.findViewById<View>(R.id.app58_list_title) as TextView).text =
            DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault()).format(listDate)
    }

    /** Selects date in the month and, with showList, opens the list of that day's events. */
    fun showDate(date: Date, showList: Boolean) {
        calendarView.setCurrentDate(date)
        monthStart = date.time
        listDate = date
        refreshList()
        selectedItem = null
        if (showList) {
            DateSelectClickListener(this, true, date).onClick(null)
            panelMonth.visibility = View.GONE
        }
    }

    /**
     * Fills the event screen with event. fromList records where it was opened from (the back
     * button returns there); with show the event screen replaces the others.
     */
    fun showEvent(event: CalendarEvent, fromList: Boolean, date: Date, show: Boolean) {
        selectedItem = event
        eventSource = fromList
        ActivesPanel.notifyChanged(true)
        val rows = ArrayList<CalendarDetailRow>()
        rows.add(CalendarDetailRow(2, event.title ?: "", event.color))
        calendars[event.entryKey]?.let { rows.add(CalendarDetailRow(1, it.name, it.color)) }
        val formatter = DateRangeFormatter(context, Locale.getDefault())
        formatter.dateFlags = 3
        if (event.allDay) {
            formatter.timeZone = java.util.TimeZone.getTimeZone("UTC")
            rows.add(CalendarDetailRow(5, formatter.format(event.startMillis), 0))
        } else {
            formatter.timeFlags = 3
            rows.add(CalendarDetailRow(3, formatter.format(event.startMillis), 0))
            rows.add(CalendarDetailRow(4, formatter.format(event.endMillis), 0))
        }
        if (!event.description.isNullOrBlank()) rows.add(CalendarDetailRow(6, event.description, 0))
        if (!event.location.isNullOrBlank()) rows.add(CalendarDetailRow(7, event.location, 0))
        if (event.recurrenceRule != null) rows.add(CalendarDetailRow(8, event.recurrenceRule, 0))
        eventList.adapter = CalendarItemAdapter(R.layout.app_58_ritem, context, rows)

        rootView.findViewById<View>(R.id.app58_event_back).setOnClickListener(DateSelectClickListener(this, fromList, date))
        rootView.findViewById<View>(R.id.app58_event_open).setOnClickListener(CalendarClickListener(event, this, 0))
        rootView.findViewById<View>(R.id.app58_event_edit).setOnClickListener(CalendarClickListener(event, this, 1))
        rootView.findViewById<View>(R.id.app58_event_delete).setOnClickListener {
            if (event.recurrenceRule != null) {
                // "yes" cancels this occurrence, "no" deletes every occurrence.
                val dialog = BookmarkDialogBuilder(context, this, 1)
                dialog.setTitle(context.getString(R.string.app_calendar))
                dialog.message = context.getString(R.string.app_calendar_delete_recurrent)
                dialog.viewLabel = context.getString(R.string.app_calendar_delete_one)
                dialog.editLabel = context.getString(R.string.app_calendar_delete_all)
                val action = CalendarEventAction(event, this, fromList, date)
                dialog.listener = action
                dialog.show()
            } else {
                AppDeleteDialog.showDeleteConfirm(context, this, CalendarEventAction(this, event, fromList, date))
            }
        }
        if (show) {
            panelMonth.visibility = View.GONE
            panelList.visibility = View.GONE
            panelEvent.visibility = View.VISIBLE
        }
    }

    /** Reads the events again after one was changed, and shows date again. */
    fun reload(date: Date, showList: Boolean) {
        panelEvent.visibility = View.GONE
        selectedItem = null
        refreshMonthView()
        showDate(date, showList)
        if (!showList) {
            panelMonth.visibility = View.VISIBLE
        }
    }

    /** Before the editor opens on a new event: the calendars are read again. */
    fun onNewEvent() {
        loadCalendars()
    }

    /** Before the editor opens on an existing event: the calendars are read again. */
    fun prepareEdit() {
        loadCalendars()
    }
}
