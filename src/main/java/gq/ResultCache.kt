package gq

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import app.bridge.SnackMessageBinding
import ixvelio.app.valvotec.customview.LayerActionItemView

/** View binding of R.layout.editor_sub_menu_transform. */
class ResultCache(
    val root: ConstraintLayout,
    val scrollView: NestedScrollView,
    val transform90: LayerActionItemView,
    val transformFlipHorizontal: LayerActionItemView,
    val transformFlipVertical: LayerActionItemView,
    val viewTop: SnackMessageBinding,
)
