/*
 * Plain value with type, verify and token, without Jackson annotations.
 */
package com.selvalix.android.flapps.alive.fragment

data class BuddyRequest(
    val type: String,
    val verify: String,
    val token: String
)
