package unnamed

import android.graphics.drawable.Drawable

/**
 * One app of the all-apps grid (BackgroundTask mode 3): its id, title, icon and the icon tint.
 * A color of -1 draws the icon untinted, -2 in the tab's colour, anything else in that colour.
 */
class AppInfo2 {
    @JvmField
    var appId: String? = null
    @JvmField
    var title: String? = null
    @JvmField
    var icon: Drawable? = null
    @JvmField
    var color: Int = -2
}
