/*
 * Closes the resize activity two seconds after it is called from a coroutine.
 */
package ixvelio.app.valvotec.screen.editor.resize

import kotlinx.coroutines.delay

/**
 * Runs a delay then finishes the activity after a successful resize operation.
 */
class ResizeFinishAfterDelay(private val activity: ResizeActivity) {
    suspend fun run() {
        delay(2_000)
        activity.finish()
    }
}
