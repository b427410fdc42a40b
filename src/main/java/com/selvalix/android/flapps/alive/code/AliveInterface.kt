/*
 * Declares a contract for adding functions that map AliveState to AliveAction into a
 * caller-supplied list.
 */
package com.selvalix.android.flapps.alive.code

interface AliveInterface {

    fun buildList(state: AliveState, list: MutableList<(AliveState) -> AliveAction>)

}
