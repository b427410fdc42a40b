/*
 * Runs one of four calendar actions chosen by the action byte: 0 moves to the next month, 1 to the
 * previous month, 2 returns from the event panel to the month panel, and any other value opens the
 * editor for a new event.
 */
package unnamed

import android.view.View

import java.util.Calendar

/**
 * Click handler for the calendar's month navigation, event panel and editor buttons
 */
class NavClickListener(val screen: CalendarScreen, val action: Byte) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            // Stepping from the first of the month lands on the first of the next month. The model
            // is updated first, then monthStart is read back from it, and then both views refresh.
            0.toByte() -> {
                val calendar = Calendar.getInstance()
                calendar.time = screen.monthModel().firstDayOfCurrentMonth
                calendar.add(Calendar.MONTH, 1)
                screen.monthModel().currentDate = calendar.time
                screen.monthStart = screen.monthModel().getFirstDayOfCurrentMonth().time
                screen.refreshMonthView()
                screen.refreshList()
            }
            1.toByte() -> {
                val calendar = Calendar.getInstance()
                calendar.time = screen.monthModel().firstDayOfCurrentMonth
                calendar.add(Calendar.MONTH, -1)
                screen.monthModel().currentDate = calendar.time
                screen.monthStart = screen.monthModel().firstDayOfCurrentMonth
                        .getTime()
                screen.refreshMonthView()
                screen.refreshList()
            }
            2.toByte() -> {
                screen.selectedItem = null
                ActivesPanel.notifyChanged(true)

                screen.panelMonth.setVisibility(View.VISIBLE)
                screen.panelList.setVisibility(View.GONE)
                screen.panelEvent.setVisibility(View.GONE)
            }
            else -> {
                // The new event is prepared with monthStart, the first day of the month on screen,
                // before the edit screen opens.
                val editor = screen.editController
                editor.prepareNewEvent(screen.monthStart)
                editor.showEditScreen()
            }
        }
    }

}
