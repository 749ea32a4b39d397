/*
 * Holder for the header row. The title, count and suffix icon map to the tvLabel, tvCount and
 * ivSuffix views.
 */
package app.ui.models

import android.widget.ImageView
import android.widget.TextView
import ixvelio.app.valvotec.R
import ui.support.ViewBindingHolder

class HeaderHolder : ViewBindingHolder() {
    val title by bindView<TextView>(R.id.tvLabel)
    val imageCount by bindView<TextView>(R.id.tvCount)
    val iconSuffix by bindView<ImageView>(R.id.ivSuffix)
}
