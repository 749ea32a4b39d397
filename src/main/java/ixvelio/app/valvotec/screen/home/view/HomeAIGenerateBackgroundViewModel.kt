/*
 * Epoxy model that places a HomeGenerateBackgroundView in a list, hands the view its click
 * listener and, after each bind, shows or hides a badge image picked from a remote config value.
 * Epoxy calls handlePreBind, then one of the bind overloads, then handlePostBind. So the listener
 * that bind stores on the view is the one handlePostBind attaches to the root. Equality, the hash
 * and the diffing bind look only at whether a listener is present, so two models that differ only
 * in listener identity count as the same.
 */
package ixvelio.app.valvotec.screen.home.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import app.catalog.RemoteConfig
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GeneratedModel
import ixvelio.app.valvotec.R
import android.text.TextUtils as StringUtils

class HomeAIGenerateBackgroundViewModel : EpoxyModel<HomeGenerateBackgroundView>(), GeneratedModel<HomeGenerateBackgroundView> {

    var clickListener: AIGenerateClickListener? = null

    override fun handlePostBind(view: HomeGenerateBackgroundView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        // A null config value becomes the empty string, which hides the badge.
        val badge = RemoteConfig.homeConfig.generateBackgroundBadge ?: ""
        val badgeImage = view.binding.image as ImageView
        badgeImage.isVisible = !StringUtils.isEmpty(badge)
        // Matching ignores case; any other non-empty value, such as "sale", leaves the image
        // visible with whatever drawable it already held.
        if (badge.equals("new", ignoreCase = true)) {
            badgeImage.setImageResource(R.drawable.badge_new)
        } else if (badge.equals("hot", ignoreCase = true)) {
            badgeImage.setImageResource(R.drawable.badge_hot)
        }
        (view.binding.root as HomeGenerateBackgroundView).setOnClickListener(view.clickListener)
    }

    override fun handlePreBind(holder: com.airbnb.epoxy.EpoxyViewHolder, view: HomeGenerateBackgroundView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
    }

    override fun getDefaultLayout(): Int {
        // Views are created in buildView instead, so asking this model for a layout resource is an
        // error.
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    override fun getViewType(): Int = 0

    override fun bind(view: HomeGenerateBackgroundView) {
        view.clickListener = clickListener
    }

    override fun bind(view: HomeGenerateBackgroundView, previouslyBoundModel: EpoxyModel<*>) {
        // Against a model of the same class the listener is pushed only when its presence changes;
        // replacing one non-null listener with another leaves the earlier one on the view.
        when {
            previouslyBoundModel !is HomeAIGenerateBackgroundViewModel -> view.clickListener = clickListener
            (clickListener == null) != (previouslyBoundModel.clickListener == null) -> view.clickListener = clickListener
        }
    }

    override fun unbind(view: HomeGenerateBackgroundView) {
        // Drops the listener when the view is recycled, so it no longer points at this model's
        // listener before another model binds.
        view.clickListener = null
    }

    override fun buildView(parent: ViewGroup): View {
        val context = parent.context
        return HomeGenerateBackgroundView(context, null).apply {
            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun getSpanSize(inflatedId: Int, position: Int, itemCount: Int): Int = inflatedId

    override fun id(id: Long): EpoxyModel<HomeGenerateBackgroundView> {
        super.id(id)
        return this
    }

    override fun toString(): String {
        return "HomeAIGenerateBackgroundViewModel_{" +
                "clickListener_OnClickListener=" + clickListener +
                "}" + super.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is HomeAIGenerateBackgroundViewModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        if ((clickListener == null) != (other.clickListener == null)) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode() * 28629151
        result += (if (clickListener != null) 1 else 0)
        return result
    }
}
