/*
 * Bundles the context, the provider list and an optional root list for loading roots.
 */
package unnamed

import android.content.Context

data class LoadRootsParams(
    val context: Context,
    val providers: List<*>,
    val roots: List<*>?
)
