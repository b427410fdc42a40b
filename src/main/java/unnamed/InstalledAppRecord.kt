/*
 * Read-only data record pairing a name and icon Drawable with package and class strings.
 */
package unnamed

import android.graphics.drawable.Drawable

data class InstalledAppRecord(val name: String, val icon: Drawable, val appPackage: String, val appClass: String)
