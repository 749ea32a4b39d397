/*
 * Bundles the views of the background-removal brush editor. inflate builds the layout under
 * parent's params without attaching it. It then resolves the toolbar buttons, the editor and
 * mini-map views, the loading and block overlays, the brush-size slider, the tab layout and the
 * two mode buttons. The binding holds these fifteen children plus the root cast to LinearLayout,
 * so the caller must add the root to a container.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.slider.Slider
import com.google.android.material.tabs.TabLayout
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.customview.MiniMapImageView
import ixvelio.app.valvotec.screen.removebg.customview.RemoveBackgroundEditorView

/** View binding of fragment_remove_background_main_editor (the erase/restore brush editor). */
class EditorBinding(
    val root: LinearLayout,
    val btnBack: View,
    val btnUndo: View,
    val btnRedo: View,
    val btnReset: View,
    val btnCrop: View,
    val btnDone: View,
    val contentGroup: View,
    val editorView: RemoveBackgroundEditorView,
    val miniMapView: MiniMapImageView,
    val loadingView: View,
    val blockView: View,
    val sliderBrushSize: Slider,
    val tabLayout: TabLayout,
    val firstModeButton: View,
    val secondModeButton: View,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): EditorBinding {
            // parent only lends layout params. Passing false keeps the returned view as the editor
            // root, which the LinearLayout cast below needs.
            val root = inflater.inflate(R.layout.fragment_remove_background_main_editor, parent, false)
            // Lookups go straight into the constructor with no find helper. A missing id is
            // rejected by the constructor's non-null parameter check rather than by a message
            // naming the id. Order must match the parameter list.
            return EditorBinding(
                root as LinearLayout,
                root.findViewById(R.id.btnBack),
                root.findViewById(R.id.btnUndo),
                root.findViewById(R.id.btnRedo),
                root.findViewById(R.id.btnReset),
                root.findViewById(R.id.btnCrop),
                root.findViewById(R.id.btnDone),
                root.findViewById(R.id.contentGroup),
                root.findViewById(R.id.editorView),
                root.findViewById(R.id.miniMapView),
                root.findViewById(R.id.loadingView),
                root.findViewById(R.id.blockView),
                root.findViewById(R.id.sliderBrushSize),
                root.findViewById(R.id.tabLayout),
                root.findViewById(R.id.firstModeButton),
                root.findViewById(R.id.secondModeButton),
            )
        }
    }
}
