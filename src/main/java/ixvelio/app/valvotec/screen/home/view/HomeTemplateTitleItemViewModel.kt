/*
 * Epoxy model for a section header row. It stores a title, a count, a badge, a more-indicator flag
 * and two callbacks, copies them onto a HomeTemplateTitleView during bind, and then handlePostBind
 * renders the row from the values the view now holds. Title and count are mandatory and tracked by
 * bits 0 and 1 of assignedProps; the other setters only call onMutation. The diffing bind pushes
 * only fields that differ from the previous model. It compares listeners by presence rather than
 * identity, matching equals and hashCode.
 */
package ixvelio.app.valvotec.screen.home.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GeneratedModel
import java.util.BitSet
import ixvelio.app.valvotec.R
import android.text.TextUtils as StringUtils

class HomeTemplateTitleItemViewModel : EpoxyModel<HomeTemplateTitleView>(), GeneratedModel<HomeTemplateTitleView> {

    var title: String? = null

    var count: String? = null

    // Assigned attributes: 0 title, 1 count
    val assignedProps = BitSet(6)

    var hasMore = false

    var badge: String? = null

    var clickListener: View.OnClickListener? = null

    /**
     * Invoked from handlePostBind, so it runs each time the row is bound or rebound, not once.
     */
    var loadMore: (() -> Unit)? = null

    fun title(title: String) = apply { assignedProps.set(0); onMutation(); this.title = title }

    fun count(count: String) = apply { assignedProps.set(1); onMutation(); this.count = count }

    fun hasMore(hasMore: Boolean) = apply { onMutation(); this.hasMore = hasMore }

    fun badge(badge: String?) = apply { onMutation(); this.badge = badge }

    /**
     * Wraps the Kotlin lambda in a new View.OnClickListener, so each call produces a distinct
     * listener object.
     */
    fun clickListener(listener: (View) -> Unit) = apply { onMutation(); clickListener = View.OnClickListener(listener) }

    fun loadMore(loadMore: (() -> Unit)?) = apply { onMutation(); this.loadMore = loadMore }

    override fun handlePostBind(view: HomeTemplateTitleView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        // Reads from the view rather than the model, relying on bind having copied the fields just
        // before.
        view.binding.apply {
            (title as TextView).text = view.title
            val moreView = ivMore as ImageView
            moreView.isVisible = view.hasMore
            val badgeView = tvBadge as ImageView
            val badgeText = view.badge
            // Shown only for a non-empty badge; the matching below is exact, so a value like "NEW"
            // is shown with whatever image the view already had.
            badgeView.isVisible = badgeText != null && !StringUtils.isEmpty(badgeText)
            when (view.badge) {
                "New", "new" -> badgeView.setImageResource(R.drawable.badge_new)
                "Hot", "hot" -> badgeView.setImageResource(R.drawable.badge_hot)
            }
            // The more icon and the title both forward to the view's clickListener through
            // TitleViewClickAction, which looks the listener up when the click happens.
            com.facebook.appevents.n_2.setOnSingleClickListener(moreView, TitleViewClickAction(view, 0))
            com.facebook.appevents.n_2.setOnSingleClickListener(title as TextView, TitleViewClickAction(view, 1))
        }
        view.loadMore?.invoke()
    }

    override fun handlePreBind(holder: com.airbnb.epoxy.EpoxyViewHolder, view: HomeTemplateTitleView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        // A missing title or count throws from addTo, which is also what makes the !! reads in
        // applyTo and bind hold.
        if (!assignedProps.get(0)) {
            throw IllegalStateException("A value is required for setTitle")
        }
        if (!assignedProps.get(1)) {
            throw IllegalStateException("A value is required for setCount")
        }
    }

    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    override fun getViewType(): Int = 0

    override fun bind(view: HomeTemplateTitleView) {
        applyTo(view)
    }

    /**
     * Copies every field; used for a fresh view or for one last bound to a model of another class.
     */
    fun applyTo(view: HomeTemplateTitleView) {
        view.clickListener = clickListener
        view.hasMore = hasMore
        view.title = title!!
        view.loadMore = loadMore
        view.count = count!!
        view.badge = badge
    }

    override fun bind(view: HomeTemplateTitleView, previouslyBoundModel: EpoxyModel<*>) {
        when {
            previouslyBoundModel !is HomeTemplateTitleItemViewModel -> applyTo(view)
            else -> {
                // A swap from one non-null listener to another is not pushed, so the view keeps
                // the earlier one; the same holds for loadMore below.
                if ((clickListener == null) != (previouslyBoundModel.clickListener == null)) {
                    view.clickListener = clickListener
                }
                if (hasMore != previouslyBoundModel.hasMore) {
                    view.hasMore = hasMore
                }
                if (title != previouslyBoundModel.title) {
                    view.title = title!!
                }
                if ((loadMore == null) != (previouslyBoundModel.loadMore == null)) {
                    view.loadMore = loadMore
                }
                if (count != previouslyBoundModel.count) {
                    view.count = count!!
                }
                if (badge != previouslyBoundModel.badge) {
                    view.badge = badge
                }
            }
        }
    }

    override fun unbind(view: HomeTemplateTitleView) {
        // Only the callbacks are cleared; title, count and badge stay on the view until the next
        // bind overwrites them.
        view.clickListener = null
        view.loadMore = null
    }

    override fun buildView(parent: ViewGroup): View {
        val context = parent.context
        return HomeTemplateTitleView(context, null).apply {
            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun getSpanSize(inflatedId: Int, position: Int, itemCount: Int): Int = inflatedId

    override fun id(id: Long): EpoxyModel<HomeTemplateTitleView> {
        super.id(id)
        return this
    }

    override fun toString(): String {
        return "HomeTemplateTitleItemViewModel_{" +
                "title_String=" + title +
                ", count_String=" + count +
                ", hasMore_Boolean=" + hasMore +
                ", badge_String=" + badge +
                ", clickListener_OnClickListener=" + clickListener +
                "}" + super.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is HomeTemplateTitleItemViewModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (count != other.count) {
            return false
        }
        if (hasMore != other.hasMore) {
            return false
        }
        if (badge != other.badge) {
            return false
        }
        if ((clickListener == null) != (other.clickListener == null)) {
            return false
        }
        if ((loadMore == null) != (other.loadMore == null)) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Listeners add 1 or 0 by presence only, consistent with equals comparing them by
        // nullness.
        var result = super.hashCode() * 28629151
        result = (result + (title?.hashCode() ?: 0)) * 31
        result = ((result + (count?.hashCode() ?: 0)) * 31 + (if (hasMore) 1 else 0)) * 31
        result = ((result + (badge?.hashCode() ?: 0)) * 31 + (if (clickListener != null) 1 else 0)) * 31
        return result + (if (loadMore != null) 1 else 0)
    }
}
