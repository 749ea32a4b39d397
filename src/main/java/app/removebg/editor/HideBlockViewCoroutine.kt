/*
 * Ends a loading phase by hiding the host's loading indicator, but only when the host activity is
 * a ResultActivity, and then removing the fragment's block view from layout.
 */
package app.removebg.editor

import android.view.View
import kotlinx.coroutines.CoroutineScope
import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment
import app.valvotec.backgroundgeneration.ResultActivity
import loading.hideLoading

class HideBlockViewCoroutine(
    private val fragment: RemoveBackgroundMainEditorFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        (fragment.activity as? ResultActivity)?.hideLoading()
        // Throws if the fragment's binding is null, so this must run while the view exists.
        fragment.binding!!.blockView.visibility = View.GONE
    }
}
