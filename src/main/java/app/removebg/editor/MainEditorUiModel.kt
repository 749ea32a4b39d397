/*
 * Snapshot of the main editor screen: bitmaps beside their file paths, crop area, brush mode, last
 * save result, popup flag and a result Uri. Every field is a val, so changes go through copy.
 */
package app.removebg.editor

import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import ixvelio.app.valvotec.data.SaveImageResult

public data class MainEditorUiModel(@JvmField val editingBitmap: Bitmap?,
                                    @JvmField val maskBitmap: Bitmap?,
                                    @JvmField val cropRect: Rect?,
                                    @JvmField val editingBitmapPath: String?,
                                    @JvmField val maskBitmapPath: String?,
                                    @JvmField val brushMode: BrushMode,
                                    @JvmField val saveImageResult: SaveImageResult?,
                                    @JvmField val shouldShowSaveImagePopup: Boolean,
                                    @JvmField val rmbgUri: Uri?,) {
    companion object {
        /**
         * The shrunk build's copy with a default mask, called from Java: a set bit keeps the
         * current value of that field (1 editingBitmap, 2 maskBitmap, 4 cropRect, 8
         * editingBitmapPath, 16 maskBitmapPath, 64 saveImageResult, 256 rmbgUri); brushMode and
         * shouldShowSaveImagePopup are always kept.
         */
        @JvmStatic
        fun copy(m: MainEditorUiModel, editingBitmap: Bitmap?, maskBitmap: Bitmap?, cropRect: Rect?,
                 editingBitmapPath: String?, maskBitmapPath: String?, saveImageResult: SaveImageResult?,
                 rmbgUri: Uri?, mask: Int) = m.copy(
            editingBitmap = if (mask and 1 != 0) m.editingBitmap else editingBitmap,
            maskBitmap = if (mask and 2 != 0) m.maskBitmap else maskBitmap,
            cropRect = if (mask and 4 != 0) m.cropRect else cropRect,
            editingBitmapPath = if (mask and 8 != 0) m.editingBitmapPath else editingBitmapPath,
            maskBitmapPath = if (mask and 16 != 0) m.maskBitmapPath else maskBitmapPath,
            saveImageResult = if (mask and 64 != 0) m.saveImageResult else saveImageResult,
            rmbgUri = if (mask and 256 != 0) m.rmbgUri else rmbgUri,
        )
    }
}
