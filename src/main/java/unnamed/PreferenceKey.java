/*
 * Value key for a preference built from its runtime class name, layout resource and widget layout
 * resource; two preferences with the same three values are equal and hash the same.
 */
package unnamed;

import android.text.TextUtils;

import androidx.preference.Preference;

public final class PreferenceKey {
	public final String className;
	public final int sortOrder;
	public final int widgetLayout;

	/**
	 *
	 * @param preference androidx.preference.Preference
	 */
	public PreferenceKey(Preference preference) {

		this.className = preference.getClass().getName();
		// Despite the field name, this holds the preference's layout resource id.
		this.sortOrder = preference.getLayoutResource();
		this.widgetLayout = preference.getWidgetLayoutResource();

	}

	@Override
	public final boolean equals(Object obj) {
		if (obj instanceof PreferenceKey) {
			PreferenceKey other = (PreferenceKey)obj;
			if (sortOrder == other.sortOrder && widgetLayout == other.widgetLayout && TextUtils.equals(className, other.className)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final int hashCode() {
		// With sortOrder 1 and widgetLayout 2: (527+1)*31 is 16368, plus 2 is 16370, times 31 is
		// 507470, and then the class name's hash is added.
		int result = ((527 + sortOrder) * 31 + widgetLayout) * 31;
		return className.hashCode() + result;
	}
}
