/*
 * Epoxy model for a section header. bind sets the title, shows the count text only when its string
 * is non-empty, and shows or hides a suffix icon depending on its drawable resource value.
 */
package app.ui.models

import android.view.View
import androidx.annotation.DrawableRes
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import ixvelio.app.valvotec.R

@EpoxyModelClass(layout = R.layout.view_header_layout)
abstract class HeaderEpoxyModel : EpoxyModelWithHolder<HeaderHolder>() {
    @EpoxyAttribute
    lateinit var title: String

    @EpoxyAttribute
    lateinit var imageCount: String


    @EpoxyAttribute
    @DrawableRes
    var suffixImageRes: Int = 0

    override fun bind(holder: HeaderHolder) {
        holder.title.text = title

        // An empty string hides the count with GONE, so it takes up no layout space, e.g. "" hides
        // it and "12" shows it.
        holder.imageCount.visibility=if(imageCount.isNotEmpty()) View.VISIBLE else View.GONE
        holder.imageCount.text = imageCount

        // -1 means no suffix icon
        holder.iconSuffix.visibility=if(suffixImageRes==-1) View.GONE else View.VISIBLE
        // Skipped when hidden, so -1 is never passed to setImageResource as a resource ID.
        if(suffixImageRes!=-1)
        holder.iconSuffix.setImageResource(suffixImageRes)

    }
}
