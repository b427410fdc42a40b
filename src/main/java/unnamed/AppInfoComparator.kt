package unnamed

import java.text.Collator

/**
 * Kind selects what is compared: 0 all-apps entries (AppInfo2) by title, 1 installed apps
 * (InstalledAppRecord) with the favourites in context ("class@package") first, then by name,
 * 2 menu items (FmItem) by their resolved name.
 */
class AppInfoComparator(val kind: Byte, val context: Any? = null) : Comparator<Any?> {

    private val collator: Collator = Collator.getInstance()

    override fun compare(first: Any?, second: Any?): Int {
        return when (kind.toInt()) {
            0 -> collator.compare((first as AppInfo2).title ?: "", (second as AppInfo2).title ?: "")
            1 -> {
                val favourites = context as Set<*>
                val a = first as InstalledAppRecord
                val b = second as InstalledAppRecord
                val aFavourite = favourites.contains(a.appClass + "@" + a.appPackage)
                val bFavourite = favourites.contains(b.appClass + "@" + b.appPackage)
                if (aFavourite != bFavourite) {
                    if (aFavourite) -1 else 1
                } else {
                    collator.compare(a.name, b.name)
                }
            }
            else -> collator.compare((first as FmItem).resolvedName ?: "", (second as FmItem).resolvedName ?: "")
        }
    }
}
