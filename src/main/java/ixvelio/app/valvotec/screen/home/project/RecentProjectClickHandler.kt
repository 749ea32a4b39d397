/*
 * Handles clicks on items in the recent project list, and which click depends on the selector
 * given at construction. Selector 0 opens the clicked template at once. Any other selector shows a
 * popup menu anchored to the clicked view, with duplicate, delete and edit actions. Each action
 * dismisses the popup and starts the matching coroutine in the fragment's lifecycle scope, so that
 * coroutine is cancelled with the fragment.
 */
package ixvelio.app.valvotec.screen.home.project

import android.app.Activity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.databinding.RecentProjectPopupMenuBinding

class RecentProjectClickHandler(private val fragment: RecentProjectFragment, private val selector: Int) : (Any, Any) -> Any {
    /**
     * With selector 0, p1 must be a Template. Otherwise p1 must be the anchor View and p2 the
     * Template; any other type throws ClassCastException. The result is always Unit.
     */
    override fun invoke(p1: Any, p2: Any): Any {
        when (selector) {
            0 -> {
                val template = p1 as Template
                fragment.lifecycleScope.launch {
                    openTemplateCoroutine(template = template, fragment = fragment)
                }
            }
            else -> {
                val popupX = p1 as View
                val template = p2 as Template
                val popupBinding = RecentProjectPopupMenuBinding.inflate((fragment.context as Activity).layoutInflater)
                val deleteView = popupBinding.tvDelete
                val duplicateView = popupBinding.tvDuplicate
                val editView = popupBinding.tvEdit

                val popupWidth = com.bumptech.glide.f_2.dpToPx(200.0f)
                val popupHeight = WRAP_CONTENT
                val popupWindow = PopupWindow(popupBinding.root, popupWidth, popupHeight).apply {
                    isOutsideTouchable = true
                    isTouchable = true
                }
                // The duplicate and delete actions dismiss the popup inside the launched
                // coroutine, before the work starts.
                com.facebook.appevents.n_2.setOnSingleClickListener(duplicateView) { _ ->
                    fragment.lifecycleScope.launch {
                        popupWindow.dismiss()
                        duplicateTemplateCoroutine(viewModel = fragment.viewModel, template = template)
                    }
                }
                com.facebook.appevents.n_2.setOnSingleClickListener(deleteView) { _ ->
                    fragment.lifecycleScope.launch {
                        popupWindow.dismiss()
                        deleteTemplatesCoroutine(fragment, listOf(template))
                    }
                }
                // The edit action dismisses the popup first and then opens the template 50 ms
                // later, so the dismissal can run before the editor starts.
                com.facebook.appevents.n_2.setOnSingleClickListener(editView) { _ ->
                    popupWindow.dismiss()
                    fragment.lifecycleScope.launch {
                        openTemplateCoroutine(delayMs = 50L, fragment = fragment, template = template)
                    }
                }
                // Keep the popup inside the root horizontally and cap its vertical offset
                val anchorX = popupX.x + fragment.binding.recyclerView.x + (popupX.parent as View).x
                var maxOffsetX = ((fragment.binding.root.width - popupWidth) - anchorX).toInt()
                var offsetX = -anchorX.toInt()
                val defaultXOffset = -popupWidth / 2
                if (maxOffsetX > defaultXOffset) maxOffsetX = defaultXOffset
                // The result is max(-anchorX, min(rootWidth - popupWidth - anchorX,
                // -popupWidth/2)). For example, with root width 1080, popup width 600 and anchorX
                // 900, the maximum is -420, which is below -300, and -420 is above -900. So the
                // offset is -420 and the popup spans 480 to 1080.
                if (maxOffsetX >= offsetX) offsetX = maxOffsetX

                val popupHeightPx = com.bumptech.glide.f_2.dpToPx(200.0f)
                val anchorY = popupX.y + fragment.binding.recyclerView.y + (popupX.parent as View).y
                val maxOffsetY = ((fragment.binding.root.height - popupHeightPx) - anchorY).toInt()
                // The vertical offset is 20 unless the popup would run past the root's bottom, in
                // which case it goes up. For example, with root height 2000, popup height 600 and
                // anchorY 1500, the offset is -100.
                val offsetY = if (maxOffsetY > 20) 20 else maxOffsetY

                popupWindow.showAsDropDown(popupX, offsetX, offsetY)
            }
        }
        return Unit
    }
}
