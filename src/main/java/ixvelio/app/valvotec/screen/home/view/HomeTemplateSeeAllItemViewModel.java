/*
 * Epoxy model that builds a HomeSeeAllView in code and carries one click listener to it. e sets
 * the listener on a fresh bind, f sets it against a previous model, and r clears it on unbind.
 * Equality and hashCode look only at whether a listener is set, not which one, so diffing sees no
 * change when one non-null listener replaces another.
 */
package ixvelio.app.valvotec.screen.home.view;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

public final class HomeTemplateSeeAllItemViewModel extends EpoxyModel<HomeSeeAllView> implements GeneratedModel<HomeSeeAllView> {
    public View.OnClickListener clickListener;

    public final HomeTemplateSeeAllItemViewModel clickListener(kotlin.jvm.functions.Function1<? super View, kotlin.Unit> listener) {
        onMutation();
        this.clickListener = listener::invoke;
        return this;
    }

    @Override
    public final void handlePostBind(HomeSeeAllView homeSeeAllView, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        com.facebook.appevents.n_2.setOnSingleClickListener(homeSeeAllView.getBinding().firstView, view -> {
            // Forwards to the listener the view holds when the click happens.
            View.OnClickListener listener = homeSeeAllView.getClickListener();
            if (listener != null) {
                listener.onClick(view);
            }
            return kotlin.Unit.INSTANCE;
        });
    }

    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, HomeSeeAllView homeSeeAllView, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public final void bind(HomeSeeAllView homeSeeAllView) {
        homeSeeAllView.setClickListener(this.clickListener);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HomeTemplateSeeAllItemViewModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        HomeTemplateSeeAllItemViewModel homeTemplateSeeAllItemViewModel = (HomeTemplateSeeAllItemViewModel) obj;
        homeTemplateSeeAllItemViewModel.getClass();
        // Compares only nullness: models holding two different non-null listeners are equal.
        return (this.clickListener == null) == (homeTemplateSeeAllItemViewModel.clickListener == null);
    }

    @Override
    public final void bind(HomeSeeAllView homeSeeAllView, EpoxyModel<?> previousModel) {
        // Without a model of the same class to compare, the listener is always set; otherwise only
        // a null/non-null flip rebinds, e.g. null to a listener calls setClickListener, listener
        // to listener does not.
        if (!(previousModel instanceof HomeTemplateSeeAllItemViewModel)) {
            homeSeeAllView.setClickListener(this.clickListener);
            return;
        }
        View.OnClickListener titleClickListener = this.clickListener;
        if ((titleClickListener == null) != (((HomeTemplateSeeAllItemViewModel) previousModel).clickListener == null)) {
            homeSeeAllView.setClickListener(titleClickListener);
        }
    }

    @Override
    public final View buildView(ViewGroup group) {
        View view = new HomeSeeAllView(group.getContext());
        // -2 width is WRAP_CONTENT and -1 height MATCH_PARENT, so the item is as wide as its
        // content and as tall as its parent.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -1));
        return view;
    }

    @Override
    public final int hashCode() {
        // Adds 1 or 0 for the listener, matching the nullness-only equals so equal models hash
        // alike.
        return ((super.hashCode() * 28629151) + (this.clickListener != null ? 1 : 0));
    }

    @Override
    protected final int getDefaultLayout() {
        // The view comes from h, so there is no layout resource id to report.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getSpanSize(int i, int position, int itemCount) {
        return i;
    }

    @Override
    protected final int getViewType() {
        return 0;
    }

    @Override
    public final HomeTemplateSeeAllItemViewModel id(long j) {
        // Returns the concrete type so callers keep this model's type when chaining.
        super.id(j);
        return this;
    }

    @Override
    public final void unbind(HomeSeeAllView homeSeeAllView) {
        // Clearing on unbind keeps a recycled view from holding this model's listener.
        homeSeeAllView.setClickListener(null);
    }

    @Override
    public final String toString() {
        return "HomeTemplateSeeAllItemViewModel_{clickListener_OnClickListener=" + this.clickListener + "}" + super.toString();
    }
}
