/*
 * Turns a template's background image into an enhanced copy and opens the layer editor with it.
 * invokeSuspend clears the loading flag, passes the image path to enhanceImage and then clears the
 * view model state. A null URI ends there; otherwise the template is copied with the URI as its
 * image path.
 */
package ixvelio.app.valvotec.screen.backgroundgeneration

import com.unity3d.services.core.webview.bridge.XH.eMzdD
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity

class LoadBackgroundUriCoroutine(
    val activity: BackgroundGenerationActivity,
    val template: Template,
) {
    suspend fun invokeSuspend() {
        activity.viewModel.setLoading(false)
        // The template must have a background image with a path; a null anywhere in that chain
        // throws.
        val path = template.background!!.image!!.path!!
        val uri = activity.viewModel.enhanceImage(path)
        activity.viewModel.clearState()
        if (uri == null) return
        val genTemplate = template.copy(
            background = template.background!!.copy(
                image = template.background!!.image!!.copy(
                    path = uri.toString()
                )
            )
        )
        activity.startActivity(
            LayerEditorActivity.intentForTemplateGen(
                activity,
                genTemplate.copy(
                    id = genTemplate.id + eMzdD.NiByyfG + System.currentTimeMillis(),
                )
            )
        )
    }
}
