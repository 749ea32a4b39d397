/*
 * Restarts generation from the first four styles, releasing any existing items first.
 */
package ixvelio.app.valvotec.screen.backgroundgeneration

import kotlinx.coroutines.delay
import app.template.TemplateUtils

internal suspend fun generateRemaining(viewModel: BackgroundGenerationViewModel) {
    viewModel.setLoading(false)
    
    var nextStyles = viewModel.styles
    
    viewModel.getCurrentItems()?.let { existingItems ->
        existingItems.forEach { item ->
            TemplateUtils.release(item)
        }
        // Waits half a second after releasing, and only if items existed.
        delay(500L)
    }
    
    nextStyles = nextStyles.take(4)
    val newTemplates = viewModel.buildTemplates(nextStyles)
    // Unlike generateNextBatch, the old items are not included in this list.
    viewModel.addCategory(newTemplates)
    viewModel.refresh()
    viewModel.generateTemplates(newTemplates)
}
