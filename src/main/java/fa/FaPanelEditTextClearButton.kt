/*
 * Image button for clearing a panel edit text. It is tinted with the panel button text colour at
 * half opacity and given a state-dependent background, built by
 * ThemeStyler.createStateColorDrawable from transparent and the panel highlight colour.
 * recolorizeForTheme rebuilds the tint and background from another theme; the alpha and padding
 * stay as set in init.
 */
package fa

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.ImageButton
import android.widget.ImageView
import com.selvalix.android.flapps.design.Theme
import unnamed.ThemeProvider
import unnamed.ThemeStyler

@Suppress("unused")
class FaPanelEditTextClearButton : ImageButton {

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

	constructor(context: Context) : super(context)

	constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

	init {
		val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
		val ps = ThemeStyler.extractTextStyle(this)
		setColorFilter(theme.appPanelButtonText, PorterDuff.Mode.SRC_IN)
		// Alpha applies to the whole view, so both the tinted icon and the highlight background
		// are drawn at 50%.
		alpha = 0.5f
		scaleType = ImageView.ScaleType.FIT_CENTER
		background = ThemeStyler.createStateColorDrawable(Color.TRANSPARENT, theme.appPanelButtonHighlight)
		// Setting stateListAnimator to null removes any state-driven animation the style attaches,
		// such as an elevation change on press.
		stateListAnimator = null
		ThemeStyler.applyTextStyle(this, ps, false)

		ThemeStyler.initDensity(context)
		val density = ThemeStyler.density
		(density * 2f).toInt().let { b -> setPadding(b, b, b, b) }
	}

	fun recolorizeForTheme(theme: Theme) {
		setColorFilter(theme.appPanelButtonText, PorterDuff.Mode.SRC_IN)
		background = ThemeStyler.createStateColorDrawable(Color.TRANSPARENT, theme.appPanelButtonHighlight)
	}
}
