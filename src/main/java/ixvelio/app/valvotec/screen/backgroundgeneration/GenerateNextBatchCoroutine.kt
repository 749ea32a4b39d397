/*
 * Appends the next batch of up to four templates, built from styles not yet used, to the current
 * items and starts generating them.
 */
package ixvelio.app.valvotec.screen.backgroundgeneration

import kotlin.math.min

internal suspend fun generateNextBatch(viewModel: BackgroundGenerationViewModel) {
    val totalStyles = viewModel.styles.size
    val currentSize = viewModel.getCurrentItems()?.size ?: 0
    // E.g. 10 styles and 8 items give min(4, 2) = 2. The subList call then takes indices 8 to 10.
    // A result of zero or less returns early, which keeps subList in range.
    val remaining = min(4, totalStyles - currentSize)
    
    if (remaining <= 0) return
    
    val currentItems = viewModel.getCurrentItems() ?: emptyList()
    val nextStyles = viewModel.styles.subList(currentItems.size, currentItems.size + remaining)
    
    viewModel.setLoading(false)
    
    val newTemplates = viewModel.buildTemplates(nextStyles)
    val updatedItems = currentItems.toMutableList()
    updatedItems.addAll(newTemplates)
    
    viewModel.addCategory(updatedItems)
    viewModel.refresh()
    viewModel.generateTemplates(newTemplates)
}
