/*
 * Three actions behind one () -> Any type. Kind 0 requests the next page of search results, and
 * kind 1 opens ImagePickerActivity through primaryResultLauncher. Any other kind returns a new
 * ImagePickerPermissions for the activity as its value.
 */
package app.valvotec.search

import android.content.Intent
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import uistate.Loading
import ixvelio.app.valvotec.screen.picker.ImagePickerActivity
import ixvelio.app.valvotec.screen.picker.ImagePickerPermissions
import ixvelio.app.valvotec.screen.search.SearchFragment

class SearchStartAction(val fragment: SearchFragment, val kind: Int) : () -> Any {
    override fun invoke(): Any =
        when (this.kind) {
            0 -> {
                // The URL comes from uiState while the loading flag comes from uiStateFlow. A
                // SearchSuccess with nextPageUrl "" skips the call, and so does a Loading with
                // isLoading true.
                val viewModel = fragment.searchViewModel.value
                val nextPageUrl = (viewModel.uiState.value.searchState as? SearchSuccess)?.nextPageUrl
                // Only load the next page when there is one and no load is running
                if (!nextPageUrl.isNullOrEmpty() && (viewModel.uiStateFlow.value as? Loading)?.isLoading != true) {
                    viewModel.viewModelScope.launch {
                        viewModel.loadNextPage(url = nextPageUrl)
                    }
                }
                Unit
            }

            1 -> {
                fragment.primaryResultLauncher.launch(Intent(fragment.requireContext(), ImagePickerActivity::class.java))
                Unit
            }

            else ->
                ImagePickerPermissions(fragment.requireActivity())
        }
}
