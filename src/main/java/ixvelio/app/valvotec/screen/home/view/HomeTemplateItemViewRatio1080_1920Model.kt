/*
 * Builds the 9:16 template tile for the home list, creating its view directly at full width and
 * content height; everything else comes from HomeTemplateItemViewModel.
 */
package ixvelio.app.valvotec.screen.home.view

import android.view.View
import android.view.ViewGroup

/** Epoxy model of the 9:16 (1080:1920) tile: HomeTemplateItemViewModel over that view. */
class HomeTemplateItemViewRatio1080_1920Model : HomeTemplateItemViewModel() {
    override fun buildView(parent: ViewGroup): View {
        return HomeTemplateItemViewRatio1080_1920(parent.context, null).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }
}
