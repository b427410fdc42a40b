/*
 * Handles a tap on a calendar event. Action type 0 opens the event in the system calendar and
 * closes the host window; any other value starts editing. Recurring events are not edited; a
 * dialog offers to open the calendar instead. For other events, the host's edit controller is
 * filled from the event, and then its views are refreshed and the edit screen shown.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract
import android.view.View
import com.selvalix.android.flapps.R
import com.selvalix.tools.log.FaLog
import java.util.TimeZone

class CalendarClickListener(val event: CalendarEvent,
                            val host: CalendarScreen,
                            val actionType: Byte) : View.OnClickListener {

    override fun onClick(view: View?) {
        if(this.actionType == 0.toByte()){
            val intent = Intent(Intent.ACTION_VIEW)
            // NEW_TASK lets startActivity work from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The target is the Events content URI with the event id appended as the last path
            // segment.
            val builder: Uri.Builder = CalendarContract.Events.CONTENT_URI.buildUpon()
            builder.appendPath(event.id.toString())
            intent.data = builder.build()
            host.context.startActivity(intent)
            host.window.close()
        }else{
            if(event.recurrenceRule != null){
                // Recurring events cannot be edited here, offer to open the calendar app instead
                val dialog = BookmarkDialogBuilder(host.context, host, 1)
                // All labels and the message are cleared first, and then only the title, message,
                // view and edit labels are set, so the neutral button stays without text.
                dialog.viewLabel = null
                dialog.editLabel = null
                dialog.message = null
                dialog.neutralText = null
                dialog.setTitle(host.context.getString(R.string.app_calendar))
                dialog.message = host.context.getString(R.string.app_calendar_no_edit_recurrent)
                val okBtnText = host.context.getString(R.string.app_calendar_open_cal)
                dialog.editLabel = host.context.getString(R.string.common_cancel)
                dialog.viewLabel = okBtnText
                dialog.listener = CallbackDispatcher(event, host, 13)
                dialog.show()
            }else {
                val calView = host.editController.calendarBlock
                val context = host.editController.host
                // prepareEdit runs before any field is set, so the values written below are not
                // overwritten by it.
                context.prepareEdit()

                host.editController.selectedEvent = event

                val isAllDay = event.allDay
                val srcTimezoneId = event.startTimeZone

                host.editController.allDay = isAllDay
                host.editController.titleField.setText(event.title)
                host.editController.descriptionField.setText(event.description ?: "")
                host.editController.locationField.setText(event.location ?: "")

                // The calendar selector is disabled and dimmed to half opacity while this existing
                // event is edited.
                calView.isEnabled = false
                calView.alpha = .5f

                // Time zones default to UTC, and a start zone id replaces both defaults. The end
                // zone uses its own id when present. E.g. start Europe/Berlin with no end zone
                // gives Berlin for both; no ids at all gives UTC for both.
                var srcTz = TimeZone.getTimeZone("UTC")
                var dstStartTz = TimeZone.getTimeZone("UTC")
                var dstEndTz = TimeZone.getTimeZone("UTC")

                if (srcTimezoneId != null) {
                    dstStartTz = TimeZone.getTimeZone(srcTimezoneId)
                    dstEndTz = TimeZone.getTimeZone(srcTimezoneId)
                }


                srcTz = event.endTimeZone?.let { TimeZone.getTimeZone(it) } ?: dstEndTz

                FaLog.info("START: {}", srcTimezoneId)
                FaLog.info("END: {}", event.endTimeZone)

                host.editController.startTimeZone = dstStartTz
                host.editController.endTimeZone = srcTz
                host.editController.startMillis = event.startMillis
                host.editController.endMillis = event.endMillis

                // The !! throws if the host has no calendar under the event's entryKey.
                host.editController.showCalendar(context.calendars[event.entryKey]!!)

                host.editController.titleField.requestFocus()

                // updateViews runs after all fields and times are set, so the edit screen opens
                // showing the new values.
                host.editController.updateViews()

                host.editController.showEditScreen()
            }
        }
    }
}
