/*
 * Collects the view model's uiState into updateUi, cancelling an unfinished update whenever a
 * newer state arrives.
 */
package app.valvotec.search

import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.valvotec.screen.search.SearchFragment

class SearchUiCollector(val fragment: SearchFragment) {
    suspend fun collectUi() {
        fragment.searchViewModel.value.uiState.collectLatest(fragment::updateUi)
    }
}
