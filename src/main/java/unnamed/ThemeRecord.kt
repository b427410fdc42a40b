/*
 * One theme entry with its flags; only the selection flag is mutable.
 */
package unnamed

import com.selvalix.android.flapps.design.Theme

data class ThemeRecord(
    val id: String,
    val name: String,
    val system: Boolean,
    val deletable: Boolean,
    var selected: Boolean,
    val theme: Theme,
)
