/*
 * Parcelable value holding a layer's rotation, x/y scale, center point, image, aspect and concept
 * sizes, and masking and replaceable flags.
 */
package ixvelio.app.valvotec.screen.editor.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Defaults are unrotated, unscaled and centered at 0.5, with every size at -1.
 */
@Parcelize
data class LayerTransformInfo(
    val rotation: Float = 0f,
    val scaleX: Float = 1f,
    val scaleY: Float = 1f,
    val centerX: Float = 0.5f,
    val centerY: Float = 0.5f,
    val imageWidth: Int = -1,
    val imageHeight: Int = -1,
    val aspectWidth: Int = -1,
    val aspectHeight: Int = -1,
    val isMasking: Boolean = false,
    val isReplaceable: Boolean = false,
    val conceptWidth: Int = -1,
    val conceptHeight: Int = -1
) : Parcelable
