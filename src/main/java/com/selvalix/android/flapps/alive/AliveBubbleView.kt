/*
 * An image view that keeps the buddy data it displays, which only setBuddyData may change, and a
 * Position enum naming the four screen sides.
 */
package com.selvalix.android.flapps.alive

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import unnamed.BuddyData

class AliveBubbleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : AppCompatImageView(context, attrs, defStyle) {

	enum class Position { LEFT, RIGHT, TOP, BOTTOM, }

	/** The buddy whose frames this view shows. */
	var data: BuddyData? = null
		private set

	fun setBuddyData(data: BuddyData) {
		this.data = data
	}

}
