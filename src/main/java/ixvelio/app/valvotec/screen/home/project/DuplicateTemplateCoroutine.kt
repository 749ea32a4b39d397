/*
 * Makes a copy of a template with a new id, asks the project repository to duplicate the stored
 * project under that id, and keeps a loading indicator up around the work. On success the copy
 * joins the recent list and the list reloads; on failure a generic error is shown.
 */
package ixvelio.app.valvotec.screen.home.project

import kotlinx.coroutines.delay
import logging.AppLogger
import uistate.GenericError
import ixvelio.app.valvotec.data.template.Template

// Coroutine function for duplicateTemplate
suspend fun duplicateTemplateCoroutine(viewModel: RecentProjectViewModel, template: Template) {
    viewModel.showLoading(false)
    // The new id is the old id, an underscore and the current time in milliseconds, for example
    // "abc" becomes "abc_12345".
    val cloneId = "${template.id}_${System.currentTimeMillis()}"
    val cloneTemplate = template.copy(id = cloneId)

    val result = viewModel.projectRepository.duplicateProject(template.id, cloneTemplate.id)
    result.onSuccess {
        viewModel.recentTemplateRepository.addRecentTemplate(cloneTemplate)
        viewModel.reloadTemplates()
    }.onFailure {
        AppLogger.error(it)
        viewModel.showError(GenericError())
    }

    // Both success and failure wait 200 ms before the loading indicator is hidden.
    delay(200L)
    viewModel.hideLoading()
}
