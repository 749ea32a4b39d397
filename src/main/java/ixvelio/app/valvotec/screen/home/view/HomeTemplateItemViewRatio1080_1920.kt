/*
 * Gives previewWithThumbnail a 1080:1920 width-to-height ratio through its ConstraintLayout
 * params, so a 540 px wide preview is 960 px tall.
 */
package ixvelio.app.valvotec.screen.home.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams

class HomeTemplateItemViewRatio1080_1920(context: Context, attrs: AttributeSet?) :
    HomeTemplateItemView(context, attrs) {

    override fun applyAspectRatio() {
        binding.previewWithThumbnail.updateLayoutParams<ConstraintLayout.LayoutParams> {
            dimensionRatio = "1080:1920"
        }
    }

}
