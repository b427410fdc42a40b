/*
 * Wraps a list of YTVideo entries as one value and holds nothing else.
 */
package com.selvalix.android.flapps.apps

data class YTEnvelope (val items: List<YTVideo>)
