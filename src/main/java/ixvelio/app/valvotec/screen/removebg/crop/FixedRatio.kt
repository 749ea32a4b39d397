/*
 * A fixed crop ratio; FixedRatio(16, 9) gets the default id "16:9".
 */
package ixvelio.app.valvotec.screen.removebg.crop

data class FixedRatio @JvmOverloads constructor(
    val aspectRatioX: Int,
    val aspectRatioY: Int,
    val id: String = "$aspectRatioX:$aspectRatioY",
) : CropRatio()
