/*
 * Single-line edit text coloured for panels. Init sets the background, text and hint colours and
 * the normal font size from the resolved theme, pads the view, and restores the captured text
 * style with false. recolorizeForTheme reapplies the colours and font size from another theme but
 * leaves the padding and line settings unchanged.
 */
package fa

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.EditText
import com.selvalix.android.flapps.design.Theme
import unnamed.ThemeProvider
import unnamed.ThemeStyler

class FaPanelEditText : EditText {

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

	constructor(context: Context) : super(context)

	constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

	init {
		val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
		val ps = ThemeStyler.extractTextStyle(this)
		ThemeStyler.initDensity(context)
		val density = ThemeStyler.density
		setBackgroundColor(theme.appPanelEditBackground)
		setTextColor(theme.appPanelEditText)
		setHintTextColor(theme.appPanelEditHint)
		// The unit is sp, so theme.fontSizeNormal is scaled by the user's font scale as well as by
		// screen density.
		setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeNormal)
		(8f * density).toInt().let { b -> setPadding(b, b, b, b) }
		maxLines = 1
		setSingleLine(true)
		ThemeStyler.applyTextStyle(this, ps, false)
	}

	fun recolorizeForTheme(theme: Theme) {
		setBackgroundColor(theme.appPanelEditBackground)
		setTextColor(theme.appPanelEditText)
		setHintTextColor(theme.appPanelEditHint)
		setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeNormal)
	}
}
