/*
 * Keeps a month calendar in step with its scrolling month list. Each scroll event takes a position
 * from the list's layout manager and shifts the first month of the bounds by that many months. The
 * result becomes the fragment's currentMonth, and the formatted first day of that month becomes
 * the title. When scrolling stops, the title text is announced for accessibility.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.util.Calendar;

public final class MonthScrollListener extends RecyclerScrollListener {
   public final MaterialButton titleButton;
   public final com.google.android.material.datepicker.c dataSource;
   public final CalendarPickerFragment calendar;

   public MonthScrollListener(CalendarPickerFragment calendar, com.google.android.material.datepicker.c dataSource, MaterialButton titleButton) {
      this.calendar = calendar;
      this.dataSource = dataSource;
      this.titleButton = titleButton;
   }

   @Override
   public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      // State 0 is RecyclerView.SCROLL_STATE_IDLE, so the announcement is made once per settled
      // scroll rather than on every frame.
      if (newState == 0) {
         recyclerView.announceForAccessibility(this.titleButton.getText());
      }

   }

   @Override
   public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      CalendarBounds bounds = this.dataSource.a;
      CalendarPickerFragment fragment = this.calendar;
      RecyclerView monthList = fragment.recyclerView;
      int position;
      // The sign of dx chooses which of the two layout-manager positions is used.
      if (dx < 0) {
         position = ((LinearLayoutManager)monthList.getLayoutManager()).N0();
      } else {
         position = ((LinearLayoutManager)monthList.getLayoutManager()).O0();
      }

      Calendar current = CalendarFactory.copy(bounds.firstMonth.calendar);
      // Field 2 is Calendar.MONTH, so position counts months: a first month of January with
      // position 14 gives March of the following year.
      current.add(2, position);
      fragment.currentMonth = new CalendarMonth(current);
      Calendar firstDay = CalendarFactory.copy(bounds.firstMonth.calendar);
      firstDay.add(2, position);
      // Field 5 is DAY_OF_MONTH, so the title date is the first day of that month.
      firstDay.set(5, 1);
      Calendar month = CalendarFactory.copy(firstDay);
      month.get(2);
      month.get(1);
      month.getMaximum(7);
      month.getActualMaximum(5);
      month.getTimeInMillis();
      String title = NotificationPolicyChecker.formatDate(month.getTimeInMillis());
      MaterialButton button = this.titleButton;
      button.setText(title);
   }
}
