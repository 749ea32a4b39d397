/*
 * Snapshot of the main editor screen: bitmaps beside their file paths, crop area, brush mode, last
 * save result, popup flag and a result Uri. Every field is a val, so changes go through copy.
 */
package app.removebg.editor

import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import ixvelio.app.valvotec.data.SaveImageResult

public data class MainEditorUiModel(val editingBitmap: Bitmap?,
                                    val maskBitmap: Bitmap?,
                                    val cropRect: Rect?,
                                    val editingBitmapPath: String?,
                                    val maskBitmapPath: String?,
                                    val brushMode: BrushMode,
                                    val saveImageResult: SaveImageResult?,
                                    val shouldShowSaveImagePopup: Boolean,
                                    val rmbgUri: Uri?,)
