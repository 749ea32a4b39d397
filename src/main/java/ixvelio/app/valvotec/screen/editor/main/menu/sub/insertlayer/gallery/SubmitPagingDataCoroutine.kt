/*
 * Clears the image grid by handing its controller an empty PagingData, which replaces the pages it
 * was showing.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.gallery

import androidx.paging.PagingData
import kotlinx.coroutines.CoroutineScope

class SubmitPagingDataCoroutine(
    private val fragment: GalleryFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val controller = fragment.galleryImagePickerController
        controller.submitData(PagingData.empty())
    }
}
