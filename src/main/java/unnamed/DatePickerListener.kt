package unnamed

import android.widget.DatePicker
import java.util.Calendar

/**
 * Moves the calendar, which holds the picker's start instant in the dialog's zone, to the picked
 * day and keeps that instant as the dialog's selected value; the time of day stays.
 */
class DatePickerListener(val calendar: Calendar, val picker: DateTimePickerView) : DatePicker.OnDateChangedListener {
    override fun onDateChanged(view: DatePicker?, year: Int, month: Int, day: Int) {
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, day)
        picker.selectedValue = calendar.timeInMillis
    }
}
