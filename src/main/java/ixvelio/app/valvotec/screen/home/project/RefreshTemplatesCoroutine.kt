/*
 * Loads the recent templates into the view model's templates flow while the loading indicator is
 * up. On the first load, when the flow is null or empty, the project cache is pruned to the loaded
 * ids.
 */
package ixvelio.app.valvotec.screen.home.project

import kotlinx.coroutines.flow.update

// Coroutine function for refreshTemplates
suspend fun refreshTemplatesCoroutine(viewModel: RecentProjectViewModel) {
    viewModel.showLoading(false)
    val templateIds = viewModel.recentTemplateRepository.getRecentTemplates()
    if (viewModel.templates.value.isNullOrEmpty()) {
        viewModel.projectRepository.deleteStaleTemplateCache(templateIds.map { it.id })
    }
    // update replaces the whole list with the freshly loaded one, whatever it held before.
    viewModel.templates.update { templateIds }
    viewModel.hideLoading()
}
