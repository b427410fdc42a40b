/*
 * Maps a JSON "type" name to an AliveScript class and builds it by reflection. A JsonedImpl result
 * is then handed the same JSON to configure itself. findScale reads an optional scale from that
 * JSON.
 */
package com.selvalix.android.flapps.alive.code

import com.selvalix.android.flapps.alive.code.impls.Bottomer1JsonImpl
import com.selvalix.android.flapps.alive.code.impls.Crawler1JsonImpl
import com.selvalix.android.flapps.alive.code.impls.JsonedImpl
import com.selvalix.tools.log.FaLog
import org.json.JSONObject
import kotlin.reflect.KClass
import kotlin.reflect.full.createInstance

object AliveImpls {

    private val impls: Map<String, KClass<out AliveScript>> = mapOf(
        "bottomer1" to Bottomer1JsonImpl::class,
        "crawler1" to Crawler1JsonImpl::class
    )

    private fun findImplClass(name: String) : KClass<out AliveScript>? {
        return impls.filter { it.key == name }.entries.firstOrNull()?.value;
    }

    fun findImplementation(json: JSONObject): AliveScript {
        val typeName = json.getString("type")
        FaLog.info("Loading implementation {}...", typeName)
        // An unknown type name throws here, so implementationExists can be checked first.
        val implClass = findImplClass(typeName)!!
        // createInstance needs a constructor that can be called with no arguments.
        val impl = implClass.createInstance()
        if (impl is JsonedImpl) {
            impl.configure(json)
        }
        return impl
    }

    fun findScale(json: JSONObject): Float {
        if (json.has("scale")) {
            // A missing or non-numeric scale falls back to 1.0f.
            return try { json.getDouble("scale").toFloat() } catch (e: Exception) {
                FaLog.warn("Cannot read scale from buddy data.")
                1.0f
            }
        }
        return 1.0f
    }

    fun implementationExists(name: String): Boolean {
        return findImplClass(name) != null
    }

}
