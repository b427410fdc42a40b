package unnamed

import android.os.Build
import android.window.OnBackInvokedDispatcher
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Hooks the activity's back dispatcher to the platform back-invoked callbacks once the activity is
 * created (API 33 and later), as SwitchRunnable kind 21 adds it to the activity's lifecycle.
 */
class FrameCallbackWrapper(val dispatcher: OnBackPressedDispatcher, val activity: ComponentActivity) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE && Build.VERSION.SDK_INT >= 33) {
            activity.onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT) {
                dispatcher.onBackPressed()
            }
        }
    }
}
