/*
 * A mutable box whose getBoolean casts the stored value and throws unless it is a Boolean.
 */
package com.selvalix.android.flapps.common

class BooleanHolder(value: Any) {

    private var value = value

    fun getBoolean(): Boolean {
        return value as Boolean
    }

    fun setValue(value: Any) {
        this.value = value
    }
}
