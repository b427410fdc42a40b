package com.selvalix.android.flapps.alive

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class AliveBubbleView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0) : AppCompatImageView(context, attrs, defStyle) {

	enum class Position { LEFT, RIGHT, TOP, BOTTOM, }

}
