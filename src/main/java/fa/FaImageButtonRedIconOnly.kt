/*
 * Image button that takes its colours at construction from the theme's red text, content and
 * content-highlight colours through ButtonTools.commonSettings, then gets equal padding of 6
 * density-scaled pixels on all four sides. Each of the three constructors repeats these steps. The
 * theme comes from the context when it implements ThemeProvider, and otherwise from ThemeStyler's
 * shared theme.
 */
package fa

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import unnamed.ThemeProvider
import unnamed.ThemeStyler

@Suppress("unused")
class FaImageButtonRedIconOnly : ImageButton {
	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
		val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
		ButtonTools.commonSettings(theme, this, theme.appRedText, theme.appContent, theme.appContentHighlight)
		// initDensity is called before ThemeStyler.density is read on the next line; with density
		// 1.5, 6f * 1.5 = 9 px, and toInt drops any fraction (6f * 1.75 = 10.5 gives 10).
		ThemeStyler.initDensity(context)
		val padding = (6f * ThemeStyler.density).toInt()
		setPadding(padding, padding, padding, padding)
	}

	constructor(context: Context) : super(context) {
		val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
		ButtonTools.commonSettings(theme, this, theme.appRedText, theme.appContent, theme.appContentHighlight)
		ThemeStyler.initDensity(context)
		val padding = (6f * ThemeStyler.density).toInt()
		setPadding(padding, padding, padding, padding)
	}

	constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
		val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
		ButtonTools.commonSettings(theme, this, theme.appRedText, theme.appContent, theme.appContentHighlight)
		ThemeStyler.initDensity(context)
		val padding = (6f * ThemeStyler.density).toInt()
		setPadding(padding, padding, padding, padding)
	}
}
