/*
 * Defers building an AliveAction until process receives an AliveState.
 */
package com.selvalix.android.flapps.alive.code

class AliveFutureAction(private val body: (AliveState) -> AliveAction) {
    fun process(state: AliveState): AliveAction = body(state)
}
