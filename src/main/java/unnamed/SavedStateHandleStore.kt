package unnamed

import android.os.Bundle

class SavedStateHandleStore(
    private val registryOwner: SavedStateOwner,
    request: DataStoreRequest,
) : SavedStateProvider {
    private val savedStateHandles = lazy(DataStoreFileLambda(0.toByte(), request))
    private var restored = false
    private var restoredState: Bundle? = null

    /**
     * Restored entries not yet claimed are carried forward, and live handles overwrite them per
     * key. Only the shared Bundle.EMPTY instance is skipped. Clearing restored makes the next
     * restoreState read again.
     */
    override fun saveState(): Bundle {
        val result = Bundle()
        val restoredState = restoredState
        if (restoredState != null) {
            result.putAll(restoredState)
        }
        (savedStateHandles.value as HandlesViewModel).handles.entries.forEach { (k: String, v: StateHandle) ->
            val key = k
            val state = v.provider.saveState()
            if (state != Bundle.EMPTY) {
                result.putBundle(key, state)
            }
        }
        restored = false
        return result
    }

    fun restoreState() {
        if (!restored) {
            // Runs once until the next saveState. Consumed entries override earlier ones under the
            // same key.
            val consumed = registryOwner.consumeRestoredState("androidx.lifecycle.internal.SavedStateHandlesProvider")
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
            savedStateHandles.value as HandlesViewModel
        }
    }
}
