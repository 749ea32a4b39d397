package ixvelio.app.valvotec.screen.picker

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.model.ImageSection

internal class ImagePickerLifecycleLauncher(
    private val activity: ImagePickerActivity,
    private val album: ImageSection,
) {
    /**
     * Suspends until the activity is destroyed; collection is cancelled on stop and restarted on
     * start.
     */
    suspend fun run() {
        // observe the album's images only while the activity is started
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) { ImagePickerSelectionObserver(activity, album).run() }
    }
}
