/*
 * Must run inside a coroutine. Cancellation during the 100 ms wait leaves the main panel showing
 * and logs nothing.
 */
package ixvelio.app.valvotec.screen.editor.addtext

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.delay
import od.Analytics

// Swaps the main panel for the all-styles panel after a short delay.
class ShowAllStylesCoroutine(private val fragment: AddTextDialogFragment) {

    suspend fun run() {
        delay(100L)

        val binding = fragment.binding
        (binding.layoutMain as ConstraintLayout).visibility = View.GONE
        (binding.layoutAllStyles as ConstraintLayout).visibility = View.VISIBLE

        Analytics.get().logEvent("TEXT_EDITOR_ALL_STYLE_LAUNCH", Bundle())
    }
}
