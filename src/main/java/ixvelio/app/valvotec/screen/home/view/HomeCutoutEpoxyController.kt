/*
 * Adds two cutout rows, an edit-cutout tile and a generate-background tile, ahead of the inherited
 * category rows. Both rows appear only while cutoutUri is non-null, and assigning it or either
 * callback triggers a rebuild.
 */
package ixvelio.app.valvotec.screen.home.view

import android.net.Uri
import android.view.View
import kotlin.properties.Delegates

class HomeCutoutEpoxyController : BaseHomeEpoxyController() {

    var cutoutUri: Uri? by Delegates.observable(null) { _, _, _ -> requestModelBuild() }

    var cutoutCallback: (() -> Unit)? by Delegates.observable(null) { _, _, _ -> requestModelBuild() }
    var generateBackgroundCallback: ((View) -> Unit)? by Delegates.observable(null) { _, _, _ -> requestModelBuild() }

    override fun buildModels() {
        homeEditorCutoutView()
        homeGenerateBackgroundView()
        // Calling super last places the category title and carousel rows after the cutout rows.
        super.buildModels()
    }

    private fun homeEditorCutoutView() {
        val cutoutUri = cutoutUri ?: return
        HomeEditCutoutViewModel()
            .id("HomeEditCutout")
            .uri(cutoutUri)
            .clickListener { _ ->
                cutoutCallback?.invoke()
            }
            .also { add(it) }
    }

    private fun homeGenerateBackgroundView() {
        // Repeats the null check, so this row disappears together with the edit row when cutoutUri
        // is cleared.
        val cutoutUri = cutoutUri ?: return
        BackgroundGenerateModel()
            .id("HomeGenerateBackground")
            .uri(cutoutUri)
            .clickListener { view ->
                generateBackgroundCallback?.invoke(view!!)
            }
            .also { add(it) }
    }
}
