/*
 * Loads the styles, then launches the first generation batch in the view model scope, or sets the
 * state to EMPTY when no styles loaded.
 */
package ixvelio.app.valvotec.screen.backgroundgeneration

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal suspend fun startGeneration(viewModel: BackgroundGenerationViewModel) {
    viewModel.loadStyles()
    
    if (viewModel.styles.isNotEmpty()) {
        viewModel.viewModelScope.launch {
            generateRemaining(viewModel)
        }
    } else {
        viewModel.setState(GenerationState.EMPTY)
    }
}
