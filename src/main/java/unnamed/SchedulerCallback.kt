/*
 * Receives values picked in a calendar event editor and writes them back to the editor, keeping
 * the end time after the start time. The action byte chooses what the value sets: the end time,
 * the start time or the calendar id.
 */
package unnamed

class SchedulerCallback(val owner: CalendarEventEditor, val action: Byte): ValueListener
{
    override fun onValue(t: Any?)
    {
        when (action)
        {
            0.toByte() -> {
                // A picked end that is not after the start becomes the start plus 60000 ms. With a
                // start of 10:00 and a pick of 9:30, the end becomes 10:01. Values that are not
                // Long are ignored.
                if (t is Long) {
                    var newEnd: Long = t
                    owner.endMillis = newEnd
                    if (newEnd <= owner.startMillis) {
                        newEnd = owner.startMillis + 60000
                        owner.endMillis = newEnd
                    }
                    owner.updateDateTimeButtons(owner.endDateButton, owner.endTimeButton, newEnd)
                }
            }
            1.toByte(), 2.toByte() -> {
                if (t is Long) {
                    val newStart: Long = t
                    owner.startMillis = newStart
                    owner.updateDateTimeButtons(
                        owner.startDateButton,
                        owner.startTimeButton,
                        newStart
                    )
                    // A start moved to or past the end pushes the end to 3600000 ms, one hour,
                    // after the new start.
                    if (owner.endMillis <= owner.startMillis) {
                        owner.endMillis = owner.startMillis + 3600000
                        owner.updateDateTimeButtons(
                            owner.endDateButton,
                            owner.endTimeButton, owner.endMillis
                        )
                    }
                }
            }
            3.toByte() -> {
                if (t != null) {
                    // Compares the value with each calendar id as a string and shows every
                    // calendar that matches.
                    owner.host.calendars.values.forEach {
                        if ("${it.id}" == t) {
                            owner.showCalendar(it)
                        }
                    }
                }
            }
            else -> {
                // Any other action byte gets the same end-time handling as action 0.
                if (t is Long) {
                    var newEnd: Long = t
                    owner.endMillis = newEnd
                    if (newEnd <= owner.startMillis) {
                        newEnd = owner.startMillis + 60000
                        owner.endMillis = newEnd
                    }
                    owner.updateDateTimeButtons(owner.endDateButton, owner.endTimeButton, newEnd)
                }
            }
        }
    }
}
