/*
 * Loads the bitmap stored at the view model's bitmapPath through TempImageStore, using an empty
 * path when bitmapPath is null.
 */
package ixvelio.app.valvotec.screen.removebg.crop

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope

class CroppedBitmapPathLoader(val viewModel: CropViewModel) :
    suspend (CoroutineScope) -> Bitmap? {

    override suspend fun invoke(scope: CoroutineScope): Bitmap? {
        return app.catalog.TempImageStore.loadBitmapFromFile(
            viewModel.bitmapPath ?: ""
        )
    }
}
