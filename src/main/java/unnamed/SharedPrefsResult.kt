/*
 * Holds a SharedPreferences instance with its name, mode and an isCallSuper flag, with equality,
 * hashing and text output over all four properties.
 */
package unnamed

import android.content.SharedPreferences

class SharedPrefsResult (
    val sharedPrefs: SharedPreferences?,
    val isCallSuper: Boolean,
    val name: String?,
    val mode: Int
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SharedPrefsResult) return false
        if (sharedPrefs != other.sharedPrefs) return false
        if (isCallSuper != other.isCallSuper) return false
        if (name != other.name) return false
        if (mode != other.mode) return false
        return true
    }

    /**
     * A null preferences object or name contributes 0 to the hash, and preferences are compared
     * with their own equals.
     */
    override fun hashCode(): Int {
        var result = sharedPrefs?.hashCode() ?: 0
        result = 31 * result + isCallSuper.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + mode
        return result
    }

    override fun toString(): String {
        return "SharedPrefsResult(sharedPrefs=$sharedPrefs, isCallSuper=$isCallSuper, name=$name, mode=$mode)"
    }
}
