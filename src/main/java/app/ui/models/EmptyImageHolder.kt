/*
 * Holder exposing the vAddPhoto layout, typed as LinearLayout, as the add-photo click target.
 */
package app.ui.models

import android.widget.LinearLayout
import ixvelio.app.valvotec.R
import ui.support.ViewBindingHolder

class EmptyImageHolder : ViewBindingHolder() {
    val ibAddPhoto by bindView<LinearLayout>(R.id.vAddPhoto)
}
