/*
 * Handles the answer to a calendar delete prompt or to a save-as-app prompt, with a private type
 * byte, fixed by the constructor used, choosing the behaviour. Types 0 and 1 cancel one occurrence
 * or delete a whole event through the calendar provider, then reload the CalendarScreen at the
 * stored date and all-day flag. Type 2 saves a browser page as an app. dispatch deletes the event
 * outright.
 */
package unnamed

import android.content.ContentUris
import android.content.ContentValues
import android.provider.CalendarContract
import android.widget.Toast
import com.selvalix.android.flapps.R
import com.selvalix.tools.log.FaLog
import java.util.Date

/**
 * param1, param2 and param4 are untyped slots that onValue and dispatch cast according to type, so
 * each constructor fixes which casts will succeed.
 */
class CalendarEventAction private constructor(private val type: Byte, private val param1: Any, private val param2: Any, private val allDay: Boolean, private val param4: Any) : ValueListener, Dispatchable {
    constructor(view: CalendarScreen, event: CalendarEvent, allDay: Boolean, date: Date) : this(1, event, view, allDay, date)
    constructor(event: CalendarEvent, view: CalendarScreen, allDay: Boolean, date: Date) : this(0, event, view, allDay, date)
    /**
     * title goes to param2 and href to param4, matching the casts in onValue.
     */
    constructor(tab: BrowserApp, title: String, href: String, allDay: Boolean) : this(2, tab, title, allDay, href)

    override fun onValue(value: Any?) {
        if (type.toInt() == 0 || type.toInt() == 1) {
            val event = param1 as CalendarEvent
            val evId = event.id
            val view = param2 as CalendarScreen
            val d = param4 as Date

            // Inserting an exception row for this instance's original time with status canceled
            // removes only that occurrence of a recurring event.
            if (value == "yes") {
                val values = ContentValues()
                values.put(CalendarContract.Events.ORIGINAL_INSTANCE_TIME, event.instanceTime)
                values.put(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CANCELED)

                val updateUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_EXCEPTION_URI, evId)
                view.context.contentResolver.insert(updateUri, values)
            }

            // Deletes the event row itself, all occurrences included; any answer other than 'yes'
            // or 'no' deletes nothing but still reloads.
            if (value == "no") {
                view.context.contentResolver.delete(CalendarContract.Events.CONTENT_URI, "_id = ?", arrayOf("" + evId))
            }
            view.reload(d, allDay)
            return
        }

        val tab = param1 as BrowserApp
        val title = param2 as String
        val href = param4 as String
        // Any non-null answer saves the app; the value itself is not otherwise read.
        if (value != null) {
            try {
                MyAppsFragment.saveUrlApp(tab.context, title, href, allDay, DeferredAction2(0, tab))
            } catch (e: Exception) {
                Toast.makeText(tab.context, R.string.app_fileman_error, Toast.LENGTH_SHORT).show()
                FaLog.warn("Cannot add my app.", e)
            }
        }
    }

    /**
     * Assumes a calendar constructor was used; on a type 2 instance the casts throw
     * ClassCastException.
     */
    override fun dispatch() {
        val view = param2 as CalendarScreen
        val event = param1 as CalendarEvent
        val date = param4 as Date
        view.context.contentResolver.delete(CalendarContract.Events.CONTENT_URI, "_id = ?", arrayOf("" + event.id))
        view.reload(date, allDay)
    }
}
