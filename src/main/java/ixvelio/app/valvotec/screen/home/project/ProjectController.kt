/*
 * Drives an Epoxy list of templates that has an optional multi-select mode. The selection, the
 * select-mode flag and both callbacks are ModelRebuildDelegate properties, so any reassignment
 * triggers requestModelBuild. Then buildModels redraws each item with its current checked and
 * select-mode state. Clicks are routed by view id: the checkbox toggles the selection, the more
 * button goes to onMoreClick, and a tap elsewhere on the row either toggles the selection in
 * select mode or goes to the inherited callback.
 */
package ixvelio.app.valvotec.screen.home.project

import android.view.View
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.graphic.BaseListEpoxyController
import ixvelio.app.valvotec.screen.home.view.RecentTemplateItemViewModel

class ProjectController : BaseListEpoxyController<Template>() {

  private var selectedList: List<Template> by
          ModelRebuildDelegate(this, emptyList<Template>())

  var onMoreClick: ((View, Template) -> Unit)? by ModelRebuildDelegate(this, null)

  var onCheckChange: ((Int) -> Unit)? by ModelRebuildDelegate(this, null)

  private var enableSelect: Boolean by ModelRebuildDelegate(this, false)

  private fun handleClickListener(itemModel: Template, position: Int, view: View) {
    when (view.id) {
      R.id.checkbox -> {
        onCheckboxClick(itemModel)
      }
      R.id.iv_more -> {
        onMoreClick?.invoke(view, itemModel)
      }
      else -> {
        if (enableSelect) onCheckboxClick(itemModel) else callback?.invoke(itemModel, position)
      }
    }
  }

  /**
   * Builds a new list instead of changing the old one in place, because only an assignment fires
   * the delegate's rebuild; filter drops every entry equal to the item.
   */
  private fun onCheckboxClick(itemModel: Template) {
    selectedList =
            if (selectedList.contains(itemModel)) {
              selectedList.filter { it != itemModel }
            } else {
              selectedList.toMutableList().apply { add(itemModel) }
            }
    onCheckChange?.invoke(selectedList.size)
  }

  override fun buildModels() {
    // Each model's id comes from the template's toString, and each click handler captures the
    // template and its index.
    items.forEachIndexed { index, it ->
      RecentTemplateItemViewModel()
              .id(it.toString())
              .item(it)
              .templateSelected(selectedList.contains(it))
              .selectMode(enableSelect)
              .gridCol("")
              .clickListener { view -> handleClickListener(it, index, view) }
              .apply {
                // Each item spans one column, whatever the total span count is.
                spanSizeOverride { totalSpanCount, _, _ ->
                  1
                }
              }
              .addTo(this)
    }
  }

  fun getCurrentSelectedList(): List<Template> {
    return selectedList
  }

  fun setAllSelected(isChecked: Boolean) {
    // Selecting all assigns the items list itself, so the count passed to onCheckChange equals
    // items.size.
    selectedList = if (isChecked) items else emptyList()
    onCheckChange?.invoke(selectedList.size)
  }

  fun setSelectMode(isEnabled: Boolean) {
    enableSelect = isEnabled
  }
}
