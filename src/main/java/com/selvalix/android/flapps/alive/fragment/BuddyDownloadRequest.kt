/*
 * Jackson-mapped request carrying a buddy type, verify string and token.
 */
package com.selvalix.android.flapps.alive.fragment

import com.fasterxml.jackson.annotation.JsonProperty

data class BuddyDownloadRequest(
    @JsonProperty
    val type: String,

    @JsonProperty
    val verify: String,

    @JsonProperty
    val token: String
)
