package unnamed

import android.view.View

/**
 * The bubble's item list of the floating-menu screen; its view exists once the list was shown,
 * and reading it before then throws.
 */
class BuddyList {
    lateinit var buddyListView: View
}
