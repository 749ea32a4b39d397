/*
 * Ends a thumbnail load for a HomeTemplateItemView by hiding its progress view and, in mode 0,
 * putting the placeholder image in place of the thumbnail.
 */
package ixvelio.app.valvotec.screen.home.view

import android.view.View
import coil.request.ImageRequest
import ixvelio.app.valvotec.R

class HomePlaceholderProgressAction(
    private val view: HomeTemplateItemView,
    private val mode : Int,
) : (ImageRequest, Any) -> Unit {
    override fun invoke(
        request: ImageRequest,
        result: Any
    ) {
        // mode 0: loading failed, show the placeholder; otherwise loading succeeded
        when(mode){
            // HomeTemplateItemView.bind passes 0 for its error action and 1 for its success
            // action.
            0 -> {
                view.binding.viewThumbnail.setImageResource(R.drawable.ic_image_place_holder)
                view.binding.progress.visibility = View.GONE
            }
            else -> {
                view.binding.progress.visibility = View.GONE
            }
        }
    }
}
