package app.valvotec.removebg

import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import loading.LoadingState

/**
 * The original paths are left unchanged by updateEditingBitmaps; only the editing fields change.
 */
data class SharedUiModel(
    val originalBitmapFilePath: String?,
    val originalMaskBitmapFilePath: String?,
    val editingBitmap: Bitmap?,
    val editingMaskBitmap: Bitmap?,
    val cropRect: Rect?,
    val editingBitmapPath: String?,
    val editingMaskBitmapPath: String?,
    val progressLoading: LoadingState?,
    val shouldReset: Boolean,
    val shouldHandleCrop: Boolean,
    val rmbgUri: Uri?
)
