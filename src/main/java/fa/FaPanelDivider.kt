/*
 * Plain view used as a coloured bar. Init fills its background with the theme's panel button
 * divider colour. recolorizeForTheme sets the same colour from a given theme, so the divider can
 * follow a theme switch.
 */
package fa

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.selvalix.android.flapps.design.Theme
import unnamed.ThemeProvider
import unnamed.ThemeStyler

class FaPanelDivider : View {

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

	constructor(context: Context) : super(context)

	constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

	init {
		val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
		setBackgroundColor(theme.appPanelButtonDivider)
	}

	fun recolorizeForTheme(theme: Theme) {
		setBackgroundColor(theme.appPanelButtonDivider)
	}
}
