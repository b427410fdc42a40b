/*
 * Saves and restores the bundles of the SavedStateHandles held by a SavedStateHandlesVM, fetched
 * lazily from the ViewModelStoreOwner under a fixed key. restoreState takes the registry's
 * restored bundle for its key once per cycle and merges it over anything restored earlier.
 * saveState starts from that merged bundle, so entries no handle claimed survive, then overwrites
 * each handle's key.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.SavedStateHandlesVM
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistry

class SavedStateHandleStore(
    private val registryOwner: SavedStateRegistry,
    request: ViewModelStoreOwner,
) : SavedStateRegistry.SavedStateProvider {
    private val savedStateHandles = lazy { ViewModelProvider(request, ViewModelProvider.NewInstanceFactory()).get("androidx.lifecycle.internal.SavedStateHandlesVM", SavedStateHandlesVM::class.java) }
    private var restored = false
    private var restoredState: Bundle? = null

    override fun saveState(): Bundle {
        val result = Bundle()
        val restoredState = restoredState
        if (restoredState != null) {
            result.putAll(restoredState)
        }
        (savedStateHandles.value as SavedStateHandlesVM).handles.entries.forEach { (k: String, v: SavedStateHandle) ->
            val key = k
            val state = v.savedStateProvider().saveState()
            // Handles with nothing to save return the shared Bundle.EMPTY and are left out; Bundle
            // does not override equals, so this is an identity check.
            if (state != Bundle.EMPTY) {
                result.putBundle(key, state)
            }
        }
        // Clearing the flag lets the next restoreState consume the registry again.
        restored = false
        return result
    }

    fun restoreState() {
        if (!restored) {
            val consumed = registryOwner.consumeRestoredStateForKey("androidx.lifecycle.internal.SavedStateHandlesProvider")
            val merged = Bundle()
            val restoredState = restoredState
            if (restoredState != null) {
                merged.putAll(restoredState)
            }
            if (consumed != null) {
                merged.putAll(consumed)
            }
            this.restoredState = merged
            restored = true
            // touching the lazy value makes sure the handles holder exists
            savedStateHandles.value as SavedStateHandlesVM
        }
    }
}
