/*
 * Observes changes on the recent project screen, and what it does depends on the selector given at
 * construction. Selector 0 takes the template list and updates the list, empty view, buttons and
 * premium banner. Selectors 1 to 3 toggle select mode, delete the selected items or open the
 * premium plan screen. Any other selector takes a selected-item count and enables or disables the
 * delete button.
 */
package ixvelio.app.valvotec.screen.home.project

import android.content.Intent
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import prefs.isPremiumUser
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.premium.PremiumPlanActivity
import utils.BooleanUtils

class RecentProjectObserver(private val fragment: RecentProjectFragment, private val selector: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (selector) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val templates = value as List<Template>? ?: return
                fragment.binding.emptyView.isVisible = templates.isEmpty()
                fragment.binding.recyclerView.isVisible = templates.isNotEmpty()
                fragment.binding.selectButton.isVisible = templates.isNotEmpty()
                // The banner is hidden for premium users or when there are fewer than 10 projects;
                // with 9 projects it is always hidden. runBlocking waits for the premium check on
                // the calling thread.
                fragment.binding.premiumBanner.isGone = runBlocking { isPremiumUser() } || templates.size < 10
                // Scroll back to the top only when the first project has changed
                val isSamePrevious = BooleanUtils.isTrue(
                    fragment.projectController.items.firstOrNull()?.let { it.id != templates.firstOrNull()?.id }
                )
                // The old first item must be read before the controller's items are replaced, or
                // the comparison would see the new list.
                fragment.projectController.items = templates
                if (isSamePrevious) {
                    fragment.lifecycleScope.launch { scrollToTopCoroutine(fragment) }
                }
            }
            1 -> {
                fragment.setSelectMode(!fragment.binding.selectModeBar.isVisible)
            }
            2 -> {
                fragment.setSelectMode(false)
                // The selected list is read after select mode is turned off, and it is handed to
                // the delete coroutine.
                val currentSelectedList = fragment.projectController.getCurrentSelectedList()
                fragment.lifecycleScope.launch { deleteTemplatesCoroutine(fragment, currentSelectedList) }
            }
            3 -> {
                val context = fragment.requireContext()
                val intent = Intent(context, PremiumPlanActivity::class.java)
                intent.putExtra("source", "recent_project")
                fragment.startActivity(intent)
            }
            else -> {
                // The value must be an Int, the number of selected items; a count of 0 disables
                // the delete button.
                val nonEmptySelectedItemCount = (value as Int) > 0
                fragment.binding.deleteButton.isEnabled = nonEmptySelectedItemCount
            }
        }
    }
}
