package unnamed

import android.content.Context
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Formats a time in milliseconds with the java.text.DateFormat styles set in dateFlags and
 * timeFlags (0 full, 1 long, 2 medium, 3 short); a part whose flag stays -1 is left out.
 */
class DateRangeFormatter(val context: Context, val locale: Locale) {
    @JvmField
    var dateFlags: Int = -1
    @JvmField
    var timeFlags: Int = -1
    @JvmField
    var timeZone: TimeZone = TimeZone.getDefault()

    fun format(millis: Long): String {
        val format = when {
            dateFlags >= 0 && timeFlags >= 0 -> DateFormat.getDateTimeInstance(dateFlags, timeFlags, locale)
            timeFlags >= 0 -> DateFormat.getTimeInstance(timeFlags, locale)
            else -> DateFormat.getDateInstance(if (dateFlags >= 0) dateFlags else DateFormat.SHORT, locale)
        }
        format.timeZone = timeZone
        return format.format(Date(millis))
    }
}
