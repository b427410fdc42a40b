/*
 * Fragment that keeps a theme resource id and CalendarConstraints across recreation. It reads them
 * from saved state or, on first creation, from its arguments, and writes them back in
 * onSaveInstanceState.
 */
package unnamed;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class CalendarPickerFragment<S> extends CollectionBase {

  public int themeResId;
  public CalendarConstraints calendarConstraints;

  @Override
  public final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // No saved state means first creation, so the fragment arguments are read instead.
    if (bundle == null) {
      bundle = arguments;
    }
    themeResId = bundle.getInt("THEME_RES_ID_KEY");
    // Constraints are read only when no date selector is stored; otherwise ExceptionUtils.fail()
    // is called.
    if (bundle.getParcelable("DATE_SELECTOR_KEY") == null) {
      calendarConstraints = (CalendarConstraints) bundle.getParcelable("CALENDAR_CONSTRAINTS_KEY");
      return;
    }
    ExceptionUtils.fail();
  }

  @Override
  public final View onCreateView(LayoutInflater original, ViewGroup viewGroup, Bundle savedInstanceState) {
    original.cloneInContext(new ContextThemeWrapper(getContext(), themeResId));
    throw null;
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    outState.putInt("THEME_RES_ID_KEY", themeResId);
    // The selector is always saved as null, so a restore from this state takes the constraints
    // branch.
    outState.putParcelable("DATE_SELECTOR_KEY", null);
    outState.putParcelable("CALENDAR_CONSTRAINTS_KEY", calendarConstraints);
  }
}
