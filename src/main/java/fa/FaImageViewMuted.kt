/*
 * Image view tinted with the theme's muted text colour. Each constructor resolves the theme from a
 * ThemeProvider context or from ThemeStyler's shared theme, records the text style, sets an SRC_IN
 * colour filter, then reapplies the recorded style with true.
 */
package fa

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.ImageView
import unnamed.ThemeProvider
import unnamed.ThemeStyler

class FaImageViewMuted : ImageView {
	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
		val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
		// The style is read before setColorFilter, so applyTextStyle receives the values from
		// before tinting.
		val ps = ThemeStyler.extractTextStyle(this)
		setColorFilter(theme.appMutedText, PorterDuff.Mode.SRC_IN)
		ThemeStyler.applyTextStyle(this, ps, true)
	}

	constructor(context: Context) : super(context) {
		val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
		val ps = ThemeStyler.extractTextStyle(this)
		setColorFilter(theme.appMutedText, PorterDuff.Mode.SRC_IN)
		ThemeStyler.applyTextStyle(this, ps, true)
	}

	constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
		context,
		attrs,
		defStyle
	) {
		val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
		val ps = ThemeStyler.extractTextStyle(this)
		setColorFilter(theme.appMutedText, PorterDuff.Mode.SRC_IN)
		ThemeStyler.applyTextStyle(this, ps, true)
	}
}
