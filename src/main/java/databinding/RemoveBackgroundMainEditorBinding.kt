/*
 * Builds a typed holder for the layer editor layout. inflate creates the view tree with no parent
 * and hands it to bind. bind casts the root and looks up by id the toolbar, the create, undo, redo
 * and flip buttons, the preview views, and each menu and sub-menu view. Screens then reach those
 * views through the holder's fields and don't repeat the lookups.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuBackgroundView
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuImageView
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuLayout
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuMainView
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuTextView
import ixvelio.app.valvotec.screen.editor.main.menu.sub.EditorSubMenuOutlineView
import ixvelio.app.valvotec.screen.editor.main.menu.sub.EditorSubMenuShadowView
import ixvelio.app.valvotec.screen.editor.main.menu.sub.EditorSubMenuTransformView
import ixvelio.app.valvotec.screen.editor.main.menu.sub.adjustment.EditorSubmenuAdjustView
import ixvelio.app.valvotec.screen.editor.main.preview.EditorPreviewView
import ixvelio.app.valvotec.screen.editor.main.preview.layer.LayerLayout

/**
 * View binding of remove_background_main_editor (the layer editor screen).
 */
class RemoveBackgroundMainEditorBinding(
    val root: ConstraintLayout,
    val toolbar: View,
    val btnCreateLayer: ImageView,
    val btnUndo: ImageView,
    val btnRedo: ImageView,
    val btnFilpHorizontal: ImageView,
    val layerPreview: EditorPreviewView,
    val layerPreviewLayout: LayerLayout,
    val layerPreviewThumbnail: ImageView,
    val menuLayout: EditorMenuLayout,
    val layerMenuLayout: EditorMenuMainView,
    val menuLayoutImage: EditorMenuImageView,
    val menuLayoutText: EditorMenuTextView,
    val menuLayoutBackground: EditorMenuBackgroundView,
    val layerSubMenuShadow: EditorSubMenuShadowView,
    val layerSubMenuOutline: EditorSubMenuOutlineView,
    val layerSubMenuTransform: EditorSubMenuTransformView,
    val layerAdjustView: EditorSubmenuAdjustView,
    val menuSubAdjustView: View,
) {
    companion object {
        /**
         * With a null parent, the root's layout_* attributes have nothing to resolve against, so
         * the caller supplies layout params when it adds the root to a window or container.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): RemoveBackgroundMainEditorBinding =
            bind(inflater.inflate(R.layout.remove_background_main_editor, null, false))

        /**
         * The root cast throws unless the top view is a ConstraintLayout. A view missing from the
         * layout reaches a non-null constructor parameter as null, and Kotlin rejects it with an
         * exception during construction. The arguments must keep the constructor's parameter
         * order, because each position is typed to one specific view.
         */
        @JvmStatic
        fun bind(root: View): RemoveBackgroundMainEditorBinding = RemoveBackgroundMainEditorBinding(
            root as ConstraintLayout,
            root.findViewById(R.id.toolbar),
            root.findViewById(R.id.btnCreateLayer),
            root.findViewById(R.id.btnUndo),
            root.findViewById(R.id.btnRedo),
            root.findViewById(R.id.btnFilpHorizontal),
            root.findViewById(R.id.layerPreview),
            root.findViewById(R.id.layerPreviewLayout),
            root.findViewById(R.id.layerPreviewThumbnail),
            root.findViewById(R.id.menuLayout),
            root.findViewById(R.id.layerMenuLayout),
            root.findViewById(R.id.menuLayoutImage),
            root.findViewById(R.id.menuLayoutText),
            root.findViewById(R.id.menuLayoutBackground),
            root.findViewById(R.id.layerSubMenuShadow),
            root.findViewById(R.id.layerSubMenuOutline),
            root.findViewById(R.id.layerSubMenuTransform),
            root.findViewById(R.id.layerAdjustView),
            root.findViewById(R.id.menuSubAdjustView),
        )
    }
}
