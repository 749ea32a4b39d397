package app.removebg.editor

import android.view.View
import kotlinx.coroutines.CoroutineScope
import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment
import ui.LoadingActivity

/**
 * Hides the loading indicator only when the host is a LoadingActivity. The block view is always
 * hidden.
 */
class HideBlockViewCoroutine(
    private val fragment: RemoveBackgroundMainEditorFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        (fragment.activity as? LoadingActivity)?.hideLoading()
        // Throws if the fragment's view binding is already gone.
        fragment.binding!!.blockView.visibility = View.GONE
    }
}
