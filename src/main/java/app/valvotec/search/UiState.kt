/*
 * Pairs the current query with the state of its search.
 */
package app.valvotec.search

import state.SearchState

data class UiState(
    val query: String,
    val searchState: SearchState
)
