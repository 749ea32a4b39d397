/*
 * An immutable snapshot of the editor screen, kept in EditorViewModel.uiState. It holds the source
 * and mask file paths, the editing bitmaps, the crop rectangle, the loading indicator, the reset
 * and crop flags, and the rmbg URI. Kotlin callers change it through the data class copy. The
 * companion copy lets Java code rebuild an instance, with a bit mask choosing the old value or the
 * argument for each field.
 */
package app.valvotec.removebg

import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import loading.LoadingState

data class SharedUiModel(
    @JvmField val originalBitmapFilePath: String?,
    @JvmField val originalMaskBitmapFilePath: String?,
    @JvmField val editingBitmap: Bitmap?,
    @JvmField val editingMaskBitmap: Bitmap?,
    @JvmField val cropRect: Rect?,
    @JvmField val editingBitmapPath: String?,
    @JvmField val editingMaskBitmapPath: String?,
    @JvmField val progressLoading: LoadingState?,
    @JvmField val shouldReset: Boolean,
    @JvmField val shouldHandleCrop: Boolean,
    @JvmField val rmbgUri: Uri?
) {
    /**
     * For example, mask 1152 (128 + 1024) keeps progressLoading and rmbgUri from m and takes every
     * other field from the arguments. Mask 0 takes every field from the arguments.
     */
    companion object {
        /**
         * The shrunk build's copy with a default mask, called from Java: bit i set keeps the current
         * value of the i-th field (in declaration order).
         */
        @JvmStatic
        fun copy(m: SharedUiModel, originalBitmapFilePath: String?, originalMaskBitmapFilePath: String?,
                 editingBitmap: Bitmap?, editingMaskBitmap: Bitmap?, cropRect: Rect?, editingBitmapPath: String?,
                 editingMaskBitmapPath: String?, progressLoading: LoadingState?, shouldReset: Boolean,
                 shouldHandleCrop: Boolean, rmbgUri: Uri?, mask: Int) = SharedUiModel(
            if (mask and 1 != 0) m.originalBitmapFilePath else originalBitmapFilePath,
            if (mask and 2 != 0) m.originalMaskBitmapFilePath else originalMaskBitmapFilePath,
            if (mask and 4 != 0) m.editingBitmap else editingBitmap,
            if (mask and 8 != 0) m.editingMaskBitmap else editingMaskBitmap,
            if (mask and 16 != 0) m.cropRect else cropRect,
            if (mask and 32 != 0) m.editingBitmapPath else editingBitmapPath,
            if (mask and 64 != 0) m.editingMaskBitmapPath else editingMaskBitmapPath,
            if (mask and 128 != 0) m.progressLoading else progressLoading,
            if (mask and 256 != 0) m.shouldReset else shouldReset,
            if (mask and 512 != 0) m.shouldHandleCrop else shouldHandleCrop,
            if (mask and 1024 != 0) m.rmbgUri else rmbgUri,
        )
    }
}
