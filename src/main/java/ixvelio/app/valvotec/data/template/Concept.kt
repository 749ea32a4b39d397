package ixvelio.app.valvotec.data.template

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One layer of a template: an [image] or a [text]. A missing [isShow] counts as shown. The tint
 * colour and the flips are not stored as fields; they are read from [effects].
 */
@Parcelize
data class Concept(
    val id: String? = null,
    val image: Image? = null,
    val text: Text? = null,
    val label: String? = null,
    val isLocked: Boolean? = null,
    val position: Position = Position(),
    val isShow: Boolean? = null,
    val isReplaceable: Boolean? = null,
    val effects: List<Effect>? = null,
    val isGraphic: Boolean = false,
    val isAutoLightOn: Boolean? = null,
    val autoLightImage: String? = null,
    val wasReplaced: Boolean? = null,
    val isNotRemoveBg: Boolean? = null,
    val isMasking: Boolean? = null,
) : Parcelable {

    /** Hex colour of the "color" effect, or null without one. */
    val color: String?
        get() = effects?.firstOrNull { it.id == "color" }?.attrs?.color

    val isFlipHorizontal: Boolean
        get() = effects?.any { it.id == "flip_horizontal" } == true

    val isFlipVertical: Boolean
        get() = effects?.any { it.id == "flip_vertical" } == true
}
