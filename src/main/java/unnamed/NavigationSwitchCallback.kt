package unnamed

import com.google.android.material.navigation.NavigationView

/**
 * Starts listening for the platform's back callbacks for a navigation view (DispatchRunnable kind
 * 10 posts it with the priority overlay on).
 */
interface NavigationSwitchCallback {
    fun onSwitch(handler: NavigationView, view: NavigationView, priorityOverlay: Boolean)
}
