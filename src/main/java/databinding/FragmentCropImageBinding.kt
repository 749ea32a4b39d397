/*
 * Inflates the crop layout without attaching it and wraps its root and four child views in one
 * object for the crop fragment to use.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.airbnb.epoxy.EpoxyRecyclerView
import com.canhub.cropper.CropImageView
import ixvelio.app.valvotec.R

/** View binding of fragment_crop_image (the cut-out crop screen). */
class FragmentCropImageBinding(
    val root: LinearLayout,
    val btnCropBack: View,
    val btnCropDone: View,
    val cropImageView: CropImageView,
    val rvRatio: EpoxyRecyclerView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): FragmentCropImageBinding {
            // Passing the parent with attachToParent false only lets it resolve the root's layout
            // params; the caller adds the root itself.
            val root = inflater.inflate(R.layout.fragment_crop_image, parent, false)
            // The root cast throws ClassCastException unless the layout's top view is a
            // LinearLayout.
            return FragmentCropImageBinding(
                root as LinearLayout,
                root.findViewById(R.id.btnCropBack),
                root.findViewById(R.id.btnCropDone),
                root.findViewById(R.id.cropImageView),
                root.findViewById(R.id.rvRatio),
            )
        }
    }
}
