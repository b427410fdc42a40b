package unnamed

import android.widget.TimePicker
import java.util.Calendar

/**
 * Moves the calendar, which holds the picker's start instant in the dialog's zone, to the picked
 * hour and minute (seconds cleared) and keeps that instant as the dialog's selected value.
 */
class TimePickerListener(val calendar: Calendar, val picker: DateTimePickerView) : TimePicker.OnTimeChangedListener {
    override fun onTimeChanged(view: TimePicker?, hour: Int, minute: Int) {
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        picker.selectedValue = calendar.timeInMillis
    }
}
