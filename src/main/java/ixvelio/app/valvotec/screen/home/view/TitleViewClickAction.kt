/*
 * Click callback that forwards a click to the title view's clickListener as it is at click time;
 * both kind branches do the same, and a null listener makes the click do nothing.
 */
package ixvelio.app.valvotec.screen.home.view

import android.view.View

class TitleViewClickAction(val titleView: HomeTemplateTitleView, val kind: Int) : (View) -> Unit {
    override fun invoke(it: View) {
        when(kind) {
            0 -> {
                titleView.clickListener?.onClick(it)
            }
            else -> titleView.clickListener?.onClick(it)
        }
    }
}
