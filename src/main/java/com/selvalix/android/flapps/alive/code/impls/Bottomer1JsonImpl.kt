/*
 * Loads a bottom-dwelling creature's animations from JSON and passes them to BottomerImpl.
 * configure parses the fixed dragging and staying phases plus a list of weighted phases, and
 * registerPhases later replays that list through registerPhase. configure must run before
 * dragging(), staying() or the first process call, because those read the lateinit fields and the
 * stored list.
 */
package com.selvalix.android.flapps.alive.code.impls

import com.selvalix.android.flapps.alive.code.AlivePhase
import org.json.JSONObject

class Bottomer1JsonImpl : BottomerImpl(), JsonedImpl {

    data class JsonPhase(val type: Type, val phase: String, val count: Int, val weight: Int)

    private val phases = ArrayList<JsonPhase>()
    private lateinit var dragging: AlivePhase
    private lateinit var staying: AlivePhase

    override fun configure(json: JSONObject) {
        dragging = json.getJSONObject("dragging").let { dragging -> AlivePhase(dragging.getString("phase"), dragging.getInt("count")) }
        staying = json.getJSONObject("staying").let { dragging -> AlivePhase(dragging.getString("phase"), dragging.getInt("count")) }
        json.getJSONArray("phases").let {
            val len = it.length()
            (0 until len).forEach { i ->
                val phaseJson = it.getJSONObject(i)
                // Each configure call appends to the list without clearing it, so calling it twice
                // registers every phase twice.
                phases.add(JsonPhase(
                    Type.valueOf(phaseJson.getString("type").uppercase()),
                    phaseJson.getString("phase"),
                    phaseJson.getInt("count"),
                    phaseJson.getInt("weight")
                ))
            }
        }
    }

    override fun dragging() = dragging

    override fun registerPhases() {
        phases.forEach {
            registerPhase(it.type, it.phase, it.count, it.weight)
        }
    }

    override fun staying() = staying
}
