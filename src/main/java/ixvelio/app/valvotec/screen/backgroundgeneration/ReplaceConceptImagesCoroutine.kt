/*
 * Goes through each template that has a replaceable concept image and asks the view model to
 * generate a new background from that image, the template's style and aspect ratio, and the stored
 * object mask. It then swaps the template in the current items for a copy that holds the result.
 * Templates are skipped when they lack a replaceable concept, its image, or a generation result,
 * and skipped templates stay as they were.
 */
package ixvelio.app.valvotec.screen.backgroundgeneration

import android.net.Uri
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ixvelio.app.valvotec.data.template.Template

internal suspend fun replaceConceptImages(
    viewModel: BackgroundGenerationViewModel,
    items: List<Template>
) {
    var anyProcessed = false
    items.forEach { template ->
        val replaceableConcept = template.concepts.firstOrNull { it.isReplaceable == true }
            ?: return@forEach
        val conceptImage = replaceableConcept.image ?: return@forEach
        
        val styleId = template.background?.generationStyleId.orEmpty()
        val aspectRatio = template.aspectRatio
        // A null path gives a null URI, which is passed on unchanged.
        val imageUri = conceptImage.path?.let { Uri.parse(it) }
        val width = conceptImage.width.toInt()
        val height = conceptImage.height.toInt()
        val maskUri = viewModel.removeImageData.objectMaskUri
        
        val templatesJob = viewModel.generateBackground(styleId, aspectRatio, imageUri, width, height, maskUri) ?: return@forEach
        // The copy's id combines the old id with the current time, so it differs from the template
        // it replaces.
        val newTemplate = template.copy(
            id = template.id + System.currentTimeMillis(),
            background = template.background?.copy(image = templatesJob)
        )
        
        // Only the entry whose id matches the original template is swapped. A null current list
        // becomes an empty one.
        val updatedItems = viewModel.getCurrentItems()?.map { currentTemplate ->
            if (currentTemplate.id == template.id) newTemplate else currentTemplate
        } ?: emptyList()
        
        viewModel.addCategory(updatedItems)
        // Set only after a replacement was handed to addCategory.
        anyProcessed = true
    }
    
    // Retouch starts only after the loop, when at least one template was processed, and only
    // while isProcessing is false. It is launched in viewModelScope, so this function does not wait for it.
    if (anyProcessed && !viewModel.isProcessing) {
        viewModel.viewModelScope.launch {
            retouchObject(viewModel)
        }
    }
}
