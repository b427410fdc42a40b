/*
 * Holds three strings for one video: an id, a name and a channel name.
 */
package com.selvalix.android.flapps.apps

data class YTVideo (val id: String, val name: String, val channelName: String)
