/*
 * Immutable set of inputs for loading a gallery: the bucket type, the grouping mode, two filter
 * strings and an optional folder. It also holds the sort field and direction for items and for
 * folders, and both orders default to name ascending.
 */
package unnamed

import android.content.Context

data class LoadGalleryParams(val context: Context,
                             val type: BucketType,
                             val audioType: GroupMode,
                             val filterItems: String,
                             val filterBuckets: String,
                             val folder: BucketFolder? = null,
                             val sortType: SortField = SortField.NAME,
                             val sortDirection: SortDirection = SortDirection.ASC,
                             val folderSortType: SortField = SortField.NAME,
                             val folderSortDirection: SortDirection = SortDirection.ASC)
