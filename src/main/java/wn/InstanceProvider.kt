package wn

import ixvelio.app.valvotec.customview.ColorEpoxyController

/**
 * Lazy initializer of the sub-menus' colour lists: kind 3 (outline) and kind 4 (shadow) each get
 * a fresh ColorEpoxyController with the default palette.
 */
class InstanceProvider(private val kind: Int) : () -> ColorEpoxyController {
    override fun invoke(): ColorEpoxyController = ColorEpoxyController()
}
