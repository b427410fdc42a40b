package com.selvalix.android.flapps.alive.code.impls

import org.json.JSONException
import org.json.JSONObject

/**
 * Alive script that is configured from a JSON object.
 */
interface JsonedImpl {
    /**
     * Declared so that Java callers must handle the checked JSONException.
     */
    @Throws(JSONException::class)
    fun configure(json: JSONObject)
}
