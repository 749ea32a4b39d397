/*
 * A click handler for one template's popup menu. It reads an integer tag and then deletes, opens
 * or duplicates the template in a coroutine, and it dismisses the popup in every case.
 */
package ixvelio.app.valvotec.screen.home.project

import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ixvelio.app.valvotec.data.template.Template

class PopupActionClickListener : (View) -> Unit {

  /**
   * Selects the action: 0 deletes, 1 opens, and any other value duplicates.
   */
  private val tag: Int
  private val fragment: RecentProjectFragment
  private val template: Template
  private val popupWindow: PopupWindow

  constructor(
          fragment: RecentProjectFragment,
          template: Template,
          popupWindow: PopupWindow,
          tag: Int,
  ) {
    this.tag = tag
    this.fragment = fragment
    this.template = template
    this.popupWindow = popupWindow
  }

  constructor(
          popupWindow: PopupWindow,
          fragment: RecentProjectFragment,
          template: Template,
  ) {
    // The constructor that takes no tag always opens the template.
    this.tag = 1
    this.popupWindow = popupWindow
    this.fragment = fragment
    this.template = template
  }

  override fun invoke(view: View) {
    when (tag) {
      0 -> {
        fragment.lifecycleScope.launch {
          deleteTemplatesCoroutine(fragment, listOf(template))
        }
        // For delete, the popup is dismissed after the coroutine is launched; for open, it is
        // dismissed before.
        popupWindow.dismiss()
      }
      1 -> {
        popupWindow.dismiss()
        fragment.lifecycleScope.launch {
          openTemplateCoroutine(fragment = fragment, template = template)
        }
      }
      else -> {
        val viewModel = fragment.viewModel
        // Duplication runs in the view model's scope on the IO dispatcher, so it is not tied to
        // the fragment's lifecycle.
        viewModel.viewModelScope.launch(Dispatchers.IO) { duplicateTemplateCoroutine(viewModel, template) }
        popupWindow.dismiss()
      }
    }
  }
}
