/*
 * Linear layout whose background is set to the theme's content colour in init, which runs for
 * every constructor. The theme is the context's own when the context is a ThemeProvider, and
 * ThemeStyler's shared theme otherwise.
 */
package fa

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import unnamed.ThemeProvider
import unnamed.ThemeStyler

@Suppress("unused")
class FaLinearLayout : LinearLayout {

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

	constructor(context: Context) : super(context)

	constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

	init {
		val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
		setBackgroundColor(theme.appContent)
	}
}
