/*
 * Generates a new background from the first replaceable image layer. It captures that layer as a
 * bitmap, passes it with the item's style id and the template's aspect ratio to the generation
 * helper, and imports the returned image.
 */
package app.editor.actions

import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuImageItem

internal suspend fun LayerEditorActivity.BackgroundGenerateCoroutine(
    item: EditorMenuBackgroundItem,
) {
    // With no replaceable image layer, the function returns before any loading state is shown.
    val imageItemReplace = menuController.items.mapNotNull { it as? EditorMenuImageItem }.firstOrNull { it.isReplaceable }
        ?: return
    viewModel.showLoading(animated = false)
    binding.menuLayoutBackground.setGeneratingBackground(isGenerating = true)
    // The capture uses the activity's aspectRatio, while generation uses template.aspectRatio.
    val image = previewView.layerContainerView.renderLayer(imageItemReplace.layerId, aspectRatio)
    val uri = (menuViewModelLazy.value as BackgroundGenerationHelper).generateBackground(
        styleId = item.generationStyleId.orEmpty(),
        aspectRatio = template.aspectRatio,
        bitmap = image
    )
    uri?.let {
        importImage(uri = it)
    } ?: viewModel.hideLoading()
    // This is skipped if the generation throws or the coroutine is cancelled, which leaves the
    // generating flag set.
    binding.menuLayoutBackground.setGeneratingBackground(isGenerating = false)
}
