/*
 * Tracks which recent templates exist and whether their first load has finished, and exposes both
 * as read-only state flows. start checks the store once. An empty result ends loading with
 * pendingIds still null; otherwise it starts a collector on the store's recent-template flow.
 * deleteTemplates passes the given ids to the store, removes each id's files, then restarts that
 * collector, so updates always come from a single live job.
 */
package ixvelio.app.valvotec.screen.home.project

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import app.catalog.RecentTemplateStore
import app.catalog.TemplateImageHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.launch
import logging.AppLogger
import java.io.File
import uistate.ErrorEvent
import ixvelio.app.valvotec.data.template.Template

class RecentProjectViewModel(
    private val templateRemoteSource: RecentTemplateStore,
    private val templateFileStore: TemplateImageHelper,
) : BaseViewModel() {

    /** The recent-project list (RecentTemplateStore) and the projects' files (template cache). */
    val recentTemplateRepository get() = templateRemoteSource
    val projectRepository get() = templateFileStore

    /** The projects shown in the list; null until the first load. */
    val templates = MutableStateFlow<List<Template>?>(null)

    /** False while the list is in select mode; uiState is the same state, read-only. */
    val isNotSelecting = MutableStateFlow(true)
    val uiState = isNotSelecting.asStateFlow()

    /**
     * Holds the current collector so restartLoadJob can cancel it before launching another;
     * without that, two collectors could write the state flows at the same time.
     */
    private var loadJob: Job? = null

    /**
     * Stays null until the first emission arrives, so observers can tell "not yet loaded" apart
     * from an empty list.
     */
    private val pendingIdsState = MutableStateFlow<List<String>?>(null)
    val pendingIds = pendingIdsState.asStateFlow()

    private val loadingState = MutableStateFlow(true)
    val loading = loadingState.asStateFlow()

    /** Messages for the user about the projects, shown as toasts. */
    private val toastState = MutableSharedFlow<String>()
    val toastMessage = toastState.asSharedFlow()

    override fun start() {
        viewModelScope.launch {
            val recentTemplates = templateRemoteSource.getRecentTemplates()
            if (recentTemplates.isEmpty()) {
                templates.value = recentTemplates
                loadingState.value = false
                return@launch
            }
            restartLoadJob()
        }
    }

    fun reloadTemplates() {
        viewModelScope.launch { refreshTemplatesCoroutine(this@RecentProjectViewModel) }
    }

    fun showError(error: ErrorEvent) = reportError(error)

    suspend fun deleteTemplates(newTemplates: List<Template>) {
        val deleteIds = newTemplates.map { templateId -> templateId.id }
        val newList = newTemplates.map { it.id }
        templateRemoteSource.fetchNewTemplates(newList)
        deleteIds.forEach { templateId ->
            try {
                // Each id is handled on its own: a failure is logged and the loop moves on to the
                // next id.
                val uri = File(templateFileStore.getTemplateCacheDir(templateId, false))
                uri.deleteRecursively()
            } catch (e: Exception) {
                AppLogger.error(e)
            }
        }
        restartLoadJob()
    }

    private fun restartLoadJob() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            templateRemoteSource
                .getRecentTemplatesFlow()
                .conflate()
                .collectLatest { recentTemplates ->
                    pendingIdsState.value = recentTemplates.map { it.id }
                    templates.value = recentTemplates
                    loadingState.value = false
                }
        }
    }
}
