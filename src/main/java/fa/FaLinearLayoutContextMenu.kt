/*
 * Linear layout painted with the theme's context-menu background colour once, in init. Unlike the
 * panel views, it has no method to recolour itself after a theme change.
 */
package fa

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import unnamed.ThemeProvider
import unnamed.ThemeStyler

@Suppress("unused")
class FaLinearLayoutContextMenu : LinearLayout {

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

	constructor(context: Context) : super(context)

	constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

	init {
		val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
		setBackgroundColor(theme.cmenuBackgroundColor)
	}
}
