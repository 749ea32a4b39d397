/*
 * Runs the editor's first load. It clears loading, waits a configured time, then starts
 * TemplateDataLoader and ConceptsReloader at the same time. After both finish it waits a second
 * configured time, shows the editor menu and clears the view model's state.
 */
package app.editor.actions

import app.catalog.RemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity

/**
 * 按配置的时间延迟后并行加载模板，加载完成后再延迟隐藏加载状态
 */
suspend fun CoroutineScope.loadEditorCoroutine(template: Template, activity: LayerEditorActivity) {
    activity.viewModel.setLoading(false)

    delay(RemoteConfig.editorConfig.editorInitialLoadingTime)

    val h1 = async { TemplateDataLoader(template, activity).run() }
    val h2 = async { ConceptsReloader(template, activity).run() }

    h1.await()
    h2.await()

    val delayTime = RemoteConfig.editorConfig.editorInitialDelayHideLoading
    delay(delayTime)

    activity.showEditorMenu()
    activity.viewModel.clearState()
}
