package app.editor.layer

import android.view.View
import ixvelio.app.valvotec.screen.editor.main.preview.EditorPreviewView

class HighlightLayerByIdAction(
    private val previewView: EditorPreviewView,
    private val viewId: Int
) {
    suspend operator fun invoke() {
        // Waits 20 ms before the lookup. If no view under the container has viewId, nothing
        // changes.
        kotlinx.coroutines.delay(20)

        val container = previewView.layerContainerView
        // Use findViewById on the container to find the specific view
        val selectedView = container.findViewById<View>(viewId)

        if (selectedView != null) {
            // The view is marked selected and made the touch target before it is highlighted, so
            // listeners attach to the current target.
            selectedView.isSelected = true
            // Sync the listener to the found view
            previewView.multiTouchListener.target = selectedView

            previewView.highlightLayer(selectedView)
            previewView.attachLayerListeners(selectedView, previewView.highlightConfig)
        }
    }
}
