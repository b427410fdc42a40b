/*
 * Image view tinted with the theme's panel image colour. The init block runs after whichever
 * constructor's super call, so all three constructors share one styling path.
 */
package fa

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.ImageView
import com.selvalix.android.flapps.design.Theme
import unnamed.ThemeProvider
import unnamed.ThemeStyler

class FaImageViewPanel : ImageView {

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

	constructor(context: Context) : super(context)

	constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

	init {
		val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
		val ps = ThemeStyler.extractTextStyle(this)
		setColorFilter(theme.appPanelImageView, PorterDuff.Mode.SRC_IN)
		ThemeStyler.applyTextStyle(this, ps, true)
	}

	/**
	 * Re-tints the view with another theme's panel colour without touching the text style, so an
	 * existing view can follow a theme switch.
	 */
	fun recolorizeForTheme(theme: Theme) {
		setColorFilter(theme.appPanelImageView, PorterDuff.Mode.SRC_IN)
	}
}
