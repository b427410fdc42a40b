/*
 * Holds one tab's fixed identity plus its mutable visibility, color and inclusion state.
 */
package com.selvalix.android.flapps.activities.preferences

data class AppTab(
    val id: Long,
    val type: PreferenceSection,
    val icon: Int,
    val title: String,
    var visible: Boolean,
    var color: Int,
    var included: Boolean = false)
