/*
 * Must run inside a coroutine. Cancellation during the 100 ms wait leaves the main panel showing
 * and logs nothing.
 */
package ixvelio.app.valvotec.screen.editor.addtext

import android.os.Bundle
import android.view.View
import kotlinx.coroutines.delay
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

// Swaps the main panel for the all-styles panel after a short delay.
class ShowAllStylesCoroutine(private val fragment: AddTextDialogFragment) {

    suspend fun run() {
        delay(100L)

        val binding = fragment.binding
        binding.llBottomKeyboard.visibility = View.GONE
        binding.llBottomList.visibility = View.VISIBLE

        Firebase.analytics.logEvent("TEXT_EDITOR_ALL_STYLE_LAUNCH", Bundle())
    }
}
