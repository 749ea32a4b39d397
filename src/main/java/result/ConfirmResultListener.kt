package result

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.backgroundgeneration.BackgroundGenerationActivity
import ixvelio.app.valvotec.screen.backgroundgeneration.LoadBackgroundUriCoroutine
import kotlinx.coroutines.launch

/**
 * Kind 16 of app/dispatch2/ActionDispatcher (left out with the switch classes): the answer of
 * BackgroundGenerationConfirmDialogFragment. On "data" = true the chosen template's background is
 * enhanced and opened in the editor (LoadBackgroundUriCoroutine).
 */
class ConfirmResultListener(
    val kind: Int,
    val target: BackgroundGenerationActivity,
    val payload: Template,
) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        val success = bundle.getBoolean("data", false)
        // Background loading starts only when the result reports success.
        if (success) {
            target.lifecycleScope.launch {
                LoadBackgroundUriCoroutine(target, payload).invokeSuspend()
            }
        }
    }
}
