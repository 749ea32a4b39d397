/*
 * Holder for the album row. Each property is bound by view ID through the inherited bindView
 * delegate, with the row root taken from rootLayout.
 */
package app.ui.models

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ixvelio.app.valvotec.R
import ui.support.ViewBindingHolder

class AlbumHolder : ViewBindingHolder() {
    val tvTitle by bindView<TextView>(R.id.tvName)
    val ivThumbnail by bindView<ImageView>(R.id.ivThumbnail)
    val tvCount by bindView<TextView>(R.id.tvCount)
    val root by bindView<ConstraintLayout>(R.id.rootLayout)
}
