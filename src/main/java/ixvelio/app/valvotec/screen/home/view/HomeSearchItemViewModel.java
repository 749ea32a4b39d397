/*
 * Epoxy model that builds a full-width SearchItemView in code and passes it one click listener. e
 * and f store the listener on the view, a then applies whatever the view holds to the binding's
 * LinearLayout, and r clears it on unbind. Equality and hashCode depend only on whether a listener
 * exists, so swapping one non-null listener for another is not a change.
 */
package ixvelio.app.valvotec.screen.home.view;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

public final class HomeSearchItemViewModel extends EpoxyModel<SearchItemView> implements GeneratedModel<SearchItemView> {
    public AIGenerateClickListener clickListener;

    @Override
    public final void handlePostBind(SearchItemView searchItemView, int i) {
        // The listener applied next comes from the view itself, not this model's field, so it
        // reflects the last value stored by bind or unbind.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        searchItemView.getBinding().firstView.setOnClickListener(searchItemView.getClickListener());
    }

    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, SearchItemView searchItemView, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public final void bind(SearchItemView searchItemView) {
        searchItemView.setClickListener(this.clickListener);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HomeSearchItemViewModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        HomeSearchItemViewModel homeSearchItemViewModel = (HomeSearchItemViewModel) obj;
        homeSearchItemViewModel.getClass();
        // Two models whose listeners are both non-null compare equal even when the listeners
        // differ.
        return (this.clickListener == null) == (homeSearchItemViewModel.clickListener == null);
    }

    @Override
    public final void bind(SearchItemView searchItemView, EpoxyModel<?> previousModel) {
        // A different or missing previous model always gets the listener; a same-class one only
        // when nullness changes.
        if (!(previousModel instanceof HomeSearchItemViewModel)) {
            searchItemView.setClickListener(this.clickListener);
            return;
        }
        AIGenerateClickListener aIGenerateClickListener = this.clickListener;
        if ((aIGenerateClickListener == null) != (((HomeSearchItemViewModel) previousModel).clickListener == null)) {
            searchItemView.setClickListener(aIGenerateClickListener);
        }
    }

    @Override
    public final View buildView(ViewGroup group) {
        View view = new SearchItemView(group.getContext());
        // -1 width is MATCH_PARENT and -2 height WRAP_CONTENT: full width, as tall as its content.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return view;
    }

    @Override
    public final int hashCode() {
        // Listener adds 1 or 0, consistent with the nullness-only equals.
        return ((super.hashCode() * 28629151) + (this.clickListener != null ? 1 : 0));
    }

    @Override
    protected final int getDefaultLayout() {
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
    public final HomeSearchItemViewModel id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public final void unbind(SearchItemView searchItemView) {
        // Drops the listener so a recycled view does not keep it.
        searchItemView.setClickListener(null);
    }

    @Override
    public final String toString() {
        return "HomeSearchItemViewModel_{clickListener_OnClickListener=" + this.clickListener + "}" + super.toString();
    }
}
