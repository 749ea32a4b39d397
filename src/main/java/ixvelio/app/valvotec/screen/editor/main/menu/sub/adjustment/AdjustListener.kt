package ixvelio.app.valvotec.screen.editor.main.menu.sub.adjustment

import app.editor.menu.LayerItem
import ixvelio.app.valvotec.screen.editor.main.model.LayerAdjust

/** Receives the adjustments edited in EditorSubmenuAdjustView for [item]. */
interface AdjustListener {
    /** While the slider is dragged: show [adjusts] without recording them. */
    fun onAdjustsPreview(item: LayerItem, adjusts: List<LayerAdjust>)

    /** On release, reset of the toggle: commit [adjusts] (empty = adjustments off). */
    fun onAdjustsChanged(item: LayerItem, adjusts: List<LayerAdjust>)
}
