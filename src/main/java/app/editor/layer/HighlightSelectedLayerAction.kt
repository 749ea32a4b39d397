/*
 * After a short suspend, finds the first child of the preview's layer container marked as
 * selected, then highlights it and attaches layer listeners with the preview's highlight config;
 * with no selected child it does nothing.
 */
package app.editor.layer

import androidx.core.view.children
import ixvelio.app.valvotec.screen.editor.main.preview.EditorPreviewView

class HighlightSelectedLayerAction(
    private val previewView: EditorPreviewView
) {
    suspend operator fun invoke() {
        kotlinx.coroutines.delay(10)

        val container = previewView.layerContainerView
        val selectedView = container.children.find { it.isSelected }

        if (selectedView != null) {
            previewView.highlightLayer(selectedView)
            previewView.attachLayerListeners(selectedView, previewView.highlightConfig)
        }
    }
}
