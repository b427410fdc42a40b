/*
 * Configures a crawler from JSON. Angle correction, walk and fly speeds, and the dizzy and fly
 * phases are optional: when their keys are missing, the values keep their defaults or the phases
 * stay absent. Dragging, staying, attack, hit, walk and idle are required. CrawlerImpl reads the
 * values back through the speed and angle getters and getPhase.
 */
package com.selvalix.android.flapps.alive.code.impls

import com.selvalix.android.flapps.alive.code.AlivePhase
import org.json.JSONObject

class Crawler1JsonImpl : CrawlerImpl(), JsonedImpl {

    /**
     * A type that was never configured has no entry, so getPhase returns null for it.
     */
    private val map = LinkedHashMap<Type, AlivePhase>()
    private var walkSpeed = 3.0f
    override fun getWalkSpeed() = walkSpeed
    private var flySpeed = 3.0f
    override fun getFlySpeed() = flySpeed
    private var angleCorrection = 0
    override fun getAngleCorrection() = angleCorrection

    private fun parse(json: JSONObject): AlivePhase {
        return AlivePhase(json.getString("phase"), json.getInt("count"))
    }

    override fun configure(json: JSONObject) {
        if (json.has("angleCorrection")) {
            angleCorrection = json.getInt("angleCorrection")
        }

        if (json.has("speedWalk")) {
            walkSpeed = json.getDouble("speedWalk").toFloat()
        }

        if (json.has("speedFly")) {
            flySpeed = json.getDouble("speedFly").toFloat()
        }

        if (json.has("dizzy")) {
            map[Type.DIZZY] = parse(json.getJSONObject("dizzy"))
        }

        if (json.has("fly")) {
            map[Type.FLY] = parse(json.getJSONObject("fly"))
        }

        // getJSONObject throws JSONException if any of these six keys is missing, and the optional
        // values parsed above stay set.
        map[Type.DRAGGING] = parse(json.getJSONObject("dragging"))
        map[Type.STAYING] = parse(json.getJSONObject("staying"))
        map[Type.ATTACK] = parse(json.getJSONObject("attack"))
        map[Type.HIT] = parse(json.getJSONObject("hit"))
        map[Type.WALK] = parse(json.getJSONObject("walk"))
        map[Type.IDLE] = parse(json.getJSONObject("idle"))
    }

    override fun getPhase(type: Type) = map[type]
}
