/*
 * Extends the image-processing view model with one call that turns a bitmap into a generated
 * background. It saves the bitmap, generates from the saved URI using the bitmap's width and
 * height, and then enhances the result.
 */
package app.editor.actions

import android.graphics.Bitmap
import android.net.Uri
import app.catalog.TempImageStore
import auth.token.SubscriptionRepository
import ixvelio.app.valvotec.data.template.AspectRatio
import ixvelio.app.valvotec.screen.backgroundgeneration.ImageProcessingViewModel

class BackgroundGenerationHelper(
    subscriptionRepository: SubscriptionRepository,
    tempImageStore: TempImageStore,
) : ImageProcessingViewModel(subscriptionRepository, tempImageStore) {

    suspend fun generateBackground(styleId: String, aspectRatio: AspectRatio, bitmap: Bitmap): Uri? {
        val savedUri = (client as TempImageStore).saveBitmapWithDefaults(bitmap)
        ?: return null
        val width = bitmap.getWidth()
    val height = bitmap.getHeight()

    // A null from either saving or generation ends the chain with null, so the caller gets no URI.
    val image = generateBackground(styleId, aspectRatio, savedUri, width, height, null)
    ?: return null
    val path = image.path
    val actualPath = path ?: ""
    return enhanceImage(actualPath)
    }
}
