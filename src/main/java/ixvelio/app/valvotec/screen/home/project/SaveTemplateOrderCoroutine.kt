/*
 * Passes the ids of the current templates to the stale-cache cleanup, and does nothing while the
 * templates value is null.
 */
package ixvelio.app.valvotec.screen.home.project

// Coroutine function for saveTemplateOrder
suspend fun saveTemplateOrderCoroutine(viewModel: RecentProjectViewModel) {
    viewModel.templates.value?.let { templates ->
        viewModel.projectRepository.deleteStaleTemplateCache(templates.map { it.id })
    }
}
