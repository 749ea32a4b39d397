/*
 * Opens a template in the layer editor after an optional delay, but only while the fragment's view
 * is still at least resumed. It then logs an analytics event, starts the editor and records the
 * template as recent.
 */
package ixvelio.app.valvotec.screen.home.project

import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.delay
import recent.updateRecentTemplates
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity

// Coroutine function for openTemplate
suspend fun openTemplateCoroutine(delayMs: Long = 0L, fragment: RecentProjectFragment, template: Template) {
    fragment.apply {
        delay(delayMs)
        // A delay lets the fragment pause or be destroyed first; the lifecycle check then drops
        // the click instead of starting an activity from a fragment that is no longer resumed.
        if (viewLifecycleOwner.lifecycle.currentState < Lifecycle.State.RESUMED) return
        Firebase.analytics.logEvent("RECENT_PROJECT_CLICK_TEMPLATE", bundleOf("template_id" to template.id))
        startActivity(LayerEditorActivity.newIntent(requireContext(), template))
        // This runs after startActivity, so the template is marked recent only once the editor
        // launch has been requested.
        updateRecentTemplates(template)
    }
}
