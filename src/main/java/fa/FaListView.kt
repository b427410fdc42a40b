/*
 * List view given the theme's content colour as its background, with the same steps repeated in
 * each of its three constructors.
 */
package fa

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView
import unnamed.ThemeProvider
import unnamed.ThemeStyler

class FaListView : ListView {
	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
		val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
		setBackgroundColor(theme.appContent)
		// Passing null removes the divider drawable, so rows are drawn with no separating lines.
		setDivider(null)
	}

	constructor(context: Context) : super(context) {
		val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
		setBackgroundColor(theme.appContent)
		setDivider(null)
	}

	constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
		context,
		attrs,
		defStyle
	) {
		val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
		setBackgroundColor(theme.appContent)
		setDivider(null)
	}
}
