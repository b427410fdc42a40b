package com.selvalix.android.flapps.alive.fragment

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Class holding a buddy item from downloaded list.
 */
data class BuddyListItem(
    @JsonProperty
    val id: String,

    @JsonProperty
    val name: String,

    @JsonProperty
    val sku: String,

    @JsonProperty
    val type: String,

    @JsonProperty
    var downloaded: Boolean = false,

    @JsonProperty
    var available: Boolean = false,

    @JsonProperty
    var token: String? = null
) {
    // Items are equal when their ids are equal
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is BuddyListItem) {
            return false
        }
        // Only id is compared, so items match even when name, sku, type or the mutable flags
        // differ.
        return id == other.id
    }

    /**
     * Derived from id only, matching equals.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }
}
