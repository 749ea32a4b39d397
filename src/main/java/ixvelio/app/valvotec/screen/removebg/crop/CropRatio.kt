package ixvelio.app.valvotec.screen.removebg.crop

/** A crop ratio offered by the crop screen: free, the image's own, or a fixed X:Y. */
sealed class CropRatio

sealed class SpecialRatio : CropRatio() {
    /** No fixed ratio. */
    object Free : SpecialRatio()

    /** The ratio of the image being cropped. */
    object Original : SpecialRatio()
}
