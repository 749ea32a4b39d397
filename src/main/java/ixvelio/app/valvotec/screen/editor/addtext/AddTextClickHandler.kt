/*
 * Each instance holds one fixed actionId. When invoked, it acts on AddTextDialogFragment and then
 * logs an analytics event. Cases 0 and 1 differ only in the event name. Case 3 builds the edited
 * TextItem from the field's text, the slider and the field's gravity, sends it back, and only then
 * dismisses the dialog.
 */
package ixvelio.app.valvotec.screen.editor.addtext

import android.os.Bundle
import android.view.Gravity
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.facebook.appevents.n_2
import com.google.android.material.slider.Slider
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import ixvelio.app.valvotec.screen.editor.common.TextItem

// Style selection, toolbar and alignment actions of AddTextDialogFragment, chosen by actionId.
class AddTextClickHandler(
    private val fragment: AddTextDialogFragment,
    private val actionId: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (actionId) {
            0 -> {
                // p1 must be a TextItem here. Any other argument throws ClassCastException.
                val item = p1 as TextItem
                fragment.applyStyle(item)
                val bundle = bundleOf("text_style_id" to item.id)
                Firebase.analytics.logEvent("TEXT_EDITOR_CLICK_TEXT_STYLE", bundle)
            }

            1 -> {
                val item = p1 as TextItem
                fragment.applyStyle(item)
                val bundle = bundleOf("text_style_id" to item.id)
                Firebase.analytics.logEvent("TEXT_EDITOR_ALL_STYLE_CLICK_STYLE", bundle)
            }

            2 -> {
                fragment.dismissAllowingStateLoss()
                Firebase.analytics.logEvent("TEXT_EDITOR_CLICK_CANCEL", Bundle())
            }

            3 -> {
                val oldItem = fragment.selectedStyle
                val text = fragment.editText.text.toString()
                val slider = fragment.binding.sliderTextSize as Slider
                // copy keeps every other field of the selected style and replaces only the text,
                // size and alignment.
                val updatedItem = oldItem.copy(
                    text = text,
                    textSize = slider.value,
                    gravity = fragment.editText.gravity
                )
                // The result is set before the dismiss below, so the receiver gets the edited item
                // even though the dialog closes right after.
                fragment.setFragmentResult("AddTextDialogFragment", bundleOf("data" to updatedItem))
                val bundle = bundleOf(
                    "style_id" to updatedItem.id,
                    "text_size" to updatedItem.textSize
                )
                Firebase.analytics.logEvent("TEXT_EDITOR_CLICK_DONE", bundle)
                fragment.dismissAllowingStateLoss()
            }

            4 -> {
                // These are the same steps as DelayedFocusCoroutine, without the delay.
                fragment.editText.isEnabled = true
                fragment.editText.requestFocus()
                n_2.O(fragment.editText)
            }

            5 -> {
                fragment.setTextGravity(Gravity.CENTER)
                val bundle = bundleOf("position" to "center")
                Firebase.analytics.logEvent("TEXT_EDITOR_CLICK_ALIGN", bundle)
            }

            6 -> {
                fragment.setTextGravity(Gravity.START)
                val bundle = bundleOf("position" to "left")
                Firebase.analytics.logEvent("TEXT_EDITOR_CLICK_ALIGN", bundle)
            }

            else -> {
                // Catches every actionId outside 0 to 6, so 7 or any other value aligns the text
                // to END and logs "right".
                fragment.setTextGravity(Gravity.END)
                val bundle = bundleOf("position" to "right")
                Firebase.analytics.logEvent("TEXT_EDITOR_CLICK_ALIGN", bundle)
            }
        }
    }
}
