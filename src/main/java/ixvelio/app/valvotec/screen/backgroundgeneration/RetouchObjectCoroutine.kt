/*
 * Uploads the stored object image for retouching and saves a successful result as a PNG in the
 * temp image store. It then points removeImageData at that file and gives every current item
 * concepts built from a new cutout concept. An error response leaves the data untouched, and the
 * view model is refreshed either way.
 */
package ixvelio.app.valvotec.screen.backgroundgeneration

import android.graphics.Bitmap
import app.result.ApiError
import app.result.ApiSuccess
import java.io.File
import app.catalog.TempImageStore
import auth.token.SubscriptionRepository
import auth.token.safeApiCall
import kotlinx.coroutines.coroutineScope

internal suspend fun retouchObject(viewModel: BackgroundGenerationViewModel) {
    viewModel.setLoading(false)
    
    val objectImage = viewModel.removeImageData.objecturi
    // The object URI's string form is used directly as a file path.
    val imageUri = File(objectImage.toString())
    val imagePart = com.bumptech.glide.c_2.imageFormPart(imageUri, "image")
    // The result is asserted non-null, so a null from safeApiCall throws NullPointerException
    // here.
    val response = coroutineScope { safeApiCall { uploadImage(viewModel.apiService as SubscriptionRepository, imagePart) }!! }
    
    val faceUri = when (response) {
        is ApiSuccess -> {
            val bitmap = com.facebook.appevents.j.decodeImage(response.data.image)
            TempImageStore.saveBitmapWithDefaults(
                tempImageStore = viewModel.tempImageStore,
                bitmap = bitmap,
                format = Bitmap.CompressFormat.PNG,
                quality = 2
            ).also {
                // Set only on success, and replaceConceptImages launches a retouch only while this
                // is false.
                viewModel.isProcessing = true
            }
        }
        is ApiError -> null
    }
    
    if (faceUri != null) {
        // A copy replaces removeImageData, and the cutout concept is built from that copy.
        val newRemoveImageData = viewModel.removeImageData.copy(objecturi = faceUri)
        viewModel.removeImageData = newRemoveImageData
        
        val newConcept = com.bumptech.glide.e_2.cutoutConcept(newRemoveImageData, viewModel.aspectRatio)
        
        val currentItems = viewModel.getCurrentItems()
        // Every item keeps its other fields and gets concepts derived from the single new concept.
        // No current items gives an empty list.
        val updatedItems = currentItems?.map { item ->
            item.copy(concepts = com.android.billingclient.api.r_2.u(newConcept))
        } ?: emptyList()
        
        viewModel.addCategory(updatedItems)
    }
    
    viewModel.refresh()
}
