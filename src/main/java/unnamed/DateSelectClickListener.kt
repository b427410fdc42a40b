/*
 * Click handler for a date cell that hides the event panel. It then either selects a single day
 * and shows the list panel, or clears the selection and shows the month panel, notifying
 * ActivesPanel in both cases.
 */
package unnamed

import android.view.View
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateSelectClickListener(private val panel: CalendarScreen, private val showDays: Boolean, private val date: Date) : View.OnClickListener {
    override fun onClick(v: View?) {
        panel.panelEvent.visibility = View.GONE
        if (showDays) {
            val locale = Locale.getDefault()
            val zone = TimeZone.getDefault()
            val time = date.time
            // The date is rendered as a short date in the default locale and time zone, and that
            // text, not the Date, becomes selectedDate.
            val format = DateFormat.getDateInstance(DateFormat.SHORT, locale)
            if (zone != null && format != null) {
                format.timeZone = zone
            }
            val builder = StringBuilder()
            if (format != null) {
                builder.append(format.format(time))
            }
            panel.selectedDate = builder.toString()
            ActivesPanel.notifyChanged(true)
            panel.panelList.visibility = View.VISIBLE
        } else {
            panel.selectedDate = null
            ActivesPanel.notifyChanged(true)
            panel.panelMonth.visibility = View.VISIBLE
        }
    }
}
