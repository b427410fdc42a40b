/*
 * Describes one problem to show as string, colour and checkbox resources plus an optional button
 * action, defaulting to warning colour and battery-optimization button text.
 */
package unnamed

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.selvalix.android.flapps.R

data class Problem(
    @StringRes val title: Int,
    @StringRes val text: Int,
    @ColorRes val color: Int = R.color.fa_state_warning,
    @StringRes val buttonText: Int = R.string.we_battery_optimizations_button,
    val buttonAction: (() -> Unit)?,
    @StringRes val checkboxText: Int = 0,
    val checkboxKey: String? = null
)
