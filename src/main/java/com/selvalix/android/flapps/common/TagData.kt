/*
 * Lets several values share a View's single tag slot by replacing the tag with a TagData map; any
 * earlier tag that is not a TagData is kept under "DEFAULT".
 */
package com.selvalix.android.flapps.common

import android.view.View
import java.util.HashMap

/**
 * Container used to store user objects in the View.getTag().
 */
class TagData {

    private val values = HashMap<String, Any>()

    operator fun get(key: String) = values[key]

    fun put(key: String, value: Any) {
        values[key] = value
    }

    companion object TagDataCompanion {

        fun getTagValue(view: View, key: String): Any? {
            // Even a read converts a plain tag into TagData, so calling get changes view.tag.
            view.tag.let {
                if (it is TagData) {
                    return it[key]
                } else {
                    val g = TagData()
                    // A null tag adds no "DEFAULT" entry, and a fresh map returns null for every
                    // key.
                    view.tag?.let { tag -> g.put("DEFAULT", tag) }
                    view.tag = g
                    return g[key]
                }
            }
        }

        fun setTagValue(view: View, key: String, value: Any) {
            view.tag.let {
                if (it is TagData) {
                    // An existing key is overwritten, because the values are held in a HashMap.
                    it.put(key, value)
                } else {
                    val g = TagData()
                    view.tag?.let { tag -> g.put("DEFAULT", tag) }
                    g.put(key, value)
                    view.tag = g
                }
            }
        }

    }

}
