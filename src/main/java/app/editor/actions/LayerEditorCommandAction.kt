/*
 * Runs the layer editor's no-argument commands, with the constructor's kind picking the command.
 * Every branch returns Unit except kind 5, which returns the Template from the activity's intent
 * extra. Any kind above 8 reloads the template.
 */
package app.editor.actions

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.lifecycleScope
import androidx.core.os.bundleOf
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import download.SimpleDownloadImageFragment
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import prefs.isPremiumUser
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuLayout
import androidx.core.view.isVisible

/** No-argument commands of the layer editor; kind selects the command. */
class LayerEditorCommandAction(private val activity: LayerEditorActivity, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> activity.bringLayersToFront()

            // Insert an image
            1 -> activity.apply {
                Firebase.analytics.logEvent("TEMPLATE_EDITOR_CLICK_INSERT", Bundle())
                showImageReplaceDialog(null)
            }

            // Resize the canvas
            2 -> activity.apply {
                // The resize coroutine runs in the activity's lifecycle scope, so it is cancelled
                // if the activity is destroyed before the bitmap is saved.
                lifecycleScope.launch { resizeLaunchCoroutine(activity) }
                Firebase.analytics.logEvent("TEMPLATE_EDITOR_CLICK_RESIZE", Bundle())
            }

            // Add a text layer
            3 -> activity.apply {
                showAddTextDialog()
                Firebase.analytics.logEvent("TEMPLATE_EDITOR_CLICK_ADD_TEXT", Bundle())
            }

            4 -> activity.finish()

            // Template passed to the activity
            5 -> return activity.intent.getParcelableExtra<Parcelable>("data")!! as Template

            6, 7 -> {
                val editorMenu = activity.binding.menuLayout
                // Kinds 6 and 7 both animate the editor menu back to its saved height, passing a
                // callback that sets the view visible.
                EditorMenuLayout.animateHeight(editorMenu, editorMenu.savedHeight) { editorMenu.isVisible = true }
            }

            // Save directly, or show the download dialog first
            8 -> activity.apply {
                // runBlocking waits for isPremiumUser on the calling thread; premium users reload
                // the template at once, others get the download dialog tagged with the
                // layer_editor service.
                if (runBlocking { isPremiumUser() }) {
                    reloadTemplate()
                } else {
                    val fragment = SimpleDownloadImageFragment()
                    fragment.arguments = bundleOf("BUNDLE_SERVICE" to "layer_editor")
                    fragment.show(supportFragmentManager, "SimpleDownloadImageFragment")
                }
            }

            else -> activity.reloadTemplate()
        }
        return Unit
    }
}
