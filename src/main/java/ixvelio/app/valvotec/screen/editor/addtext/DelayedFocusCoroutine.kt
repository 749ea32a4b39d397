/*
 * Must run inside a coroutine. If it is cancelled during the 500 ms wait, delay throws
 * CancellationException and the field is never enabled or focused.
 */
package ixvelio.app.valvotec.screen.editor.addtext

import com.facebook.appevents.n_2
import kotlinx.coroutines.delay

// Enables and focuses the text field and shows the keyboard after a short delay.
class DelayedFocusCoroutine(private val fragment: AddTextDialogFragment) {

    suspend fun run() {
        delay(500L)

        fragment.editText.isEnabled = true
        fragment.editText.requestFocus()
        n_2.O(fragment.editText)
    }
}
