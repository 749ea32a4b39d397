/*
 * Deletes the given templates through the fragment's view model, then shows a deleted-count
 * message in a separate fragment coroutine, so this function returns without waiting for that
 * message.
 */
package ixvelio.app.valvotec.screen.home.project

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ixvelio.app.valvotec.data.template.Template

// Coroutine function for deleteTemplates
suspend fun deleteTemplatesCoroutine(fragment: RecentProjectFragment, templates: List<Template>) {
    fragment.viewModel.deleteTemplates(templates)
    // The count is read from the list that was passed in, so deleting one template gives 1 and the
    // single-item message.
    val deletedCount = templates.size
    fragment.lifecycleScope.launch {
        showDeletedMessageCoroutine(fragment, deletedCount)
    }
}
