/*
 * Updates the generation screen's progress bar, counter label and generate-more controller state
 * from a list of templates, then animates the bar while work remains.
 */
package ixvelio.app.valvotec.screen.backgroundgeneration

import android.view.View
import kotlinx.coroutines.delay
import ixvelio.app.valvotec.data.template.Template

internal suspend fun backgroundProgress(
    items: List<Template>,
    activity: BackgroundGenerationActivity
) {
    val totalItems = items.size
    // Completed means the template's background image path passes the file check.
    val completedItems = items.count { com.facebook.appevents.j.fileExists(it.background?.image?.path) }
    
    val totalStyles = activity.viewModel.styles.size
    // Styles not yet turned into items, e.g. 10 styles and 4 current items give 6.
    val remainingStyles = totalStyles - (activity.viewModel.getCurrentItems()?.size ?: 0)
    
    activity.binding.progressBar.max = totalItems * 100
    // Each item is worth 100 steps, and maxOf keeps at least 1 showing, e.g. 0 of 4 done gives
    // progress 1 of 400.
    activity.binding.progressBar.progress = maxOf(1, completedItems * 100)
    activity.binding.progressLabel.text = "$completedItems/$totalItems"
    
    activity.binding.progressContainer.visibility = if (completedItems == totalItems) View.GONE else View.VISIBLE
    
    activity.controller.numGenMore = remainingStyles
    // The generate-more option needs every item complete and some styles unused.
    activity.controller.showGenMore =
        completedItems == totalItems && remainingStyles != 0
    
    if (completedItems != totalItems) {
        // Animate progress bar
        repeat(99) {
            // About five seconds of 50 ms ticks, at most 99 steps, just under one item's share.
            delay(50)
            activity.binding.progressBar.progress++
        }
    }
}
