/*
 * Ends a thumbnail load for a RecentTemplateItemView by hiding its progress view and, in mode 0,
 * putting the placeholder image in place of the thumbnail.
 */
package ixvelio.app.valvotec.screen.home.view

import android.view.View
import ixvelio.app.valvotec.R

class RecentPlaceholderProgressAction(
    private val view: RecentTemplateItemView,
    private val mode : Int,
) : (coil.request.ImageRequest, Any) -> Unit {
    override fun invoke(
        request: coil.request.ImageRequest,
        result: Any
    ) {
        // mode 0: loading failed, show the placeholder; otherwise loading succeeded
        when(mode){
            0 -> {
                view.binding.viewThumbnail.setImageResource(R.drawable.ic_image_place_holder)
                view.binding.progress.visibility = View.GONE
            }
            else -> {
                // Any nonzero mode leaves the loaded image untouched.
                view.binding.progress.visibility = View.GONE
            }
        }
    }
}
