package app.valvotec.search

import state.SearchState

/** Nothing typed: the suggestions show and no search runs. */
object SearchIdle : SearchState(11) {
    override fun toString(): String = "Idle"
}
