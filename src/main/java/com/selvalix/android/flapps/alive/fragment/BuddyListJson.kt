/*
 * Jackson-mapped wrapper holding the downloaded list of buddy items.
 */
package com.selvalix.android.flapps.alive.fragment

import com.fasterxml.jackson.annotation.JsonProperty

data class BuddyListJson(

    @JsonProperty
    val list: List<BuddyListItem>
)
