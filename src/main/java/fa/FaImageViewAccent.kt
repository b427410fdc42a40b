/*
 * Image view whose drawable is tinted with the theme's accent colour; the theme comes from a
 * ThemeProvider context or else from ThemeStyler's shared theme. Each constructor captures the
 * view's text style with ThemeStyler.extractTextStyle before setting the tint, then passes it back
 * to applyTextStyle with true as the last argument.
 */
package fa

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.ImageView
import unnamed.ThemeProvider
import unnamed.ThemeStyler

@Suppress("unused")
class FaImageViewAccent : ImageView {

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
		val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
		val ps = ThemeStyler.extractTextStyle(this)
		// SRC_IN keeps the drawable's alpha and replaces its colour with the accent, so only the
		// opaque pixels show the colour.
		setColorFilter(theme.appAccent, PorterDuff.Mode.SRC_IN)
		ThemeStyler.applyTextStyle(this, ps, true)
	}

	constructor(context: Context) : super(context) {
		val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
		val ps = ThemeStyler.extractTextStyle(this)
		setColorFilter(theme.appAccent, PorterDuff.Mode.SRC_IN)
		ThemeStyler.applyTextStyle(this, ps, true)
	}

	constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
		context,
		attrs,
		defStyle
	) {
		val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
		val ps = ThemeStyler.extractTextStyle(this)
		setColorFilter(theme.appAccent, PorterDuff.Mode.SRC_IN)
		ThemeStyler.applyTextStyle(this, ps, true)
	}
}
