/*
 * Epoxy model that builds a full-width HomeTopActionView in code and gives it one click listener.
 * e and f store the listener on the view, a then attaches what the view holds to both the
 * binding's LinearLayout and its ConstraintLayout, so either area fires the same handler, and r
 * clears it on unbind. Equality and hashCode track only whether a listener is set.
 */
package ixvelio.app.valvotec.screen.home.view;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import databinding.ActivitySplashBinding;

public final class HomeTopActionViewModel extends EpoxyModel<HomeTopActionView> implements GeneratedModel<HomeTopActionView> {
    public AIGenerateClickListener clickListener;

    @Override
    public final void handlePostBind(HomeTopActionView homeTopActionView, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        // Both first and second views get the listener read from the view, not this model, so they
        // reflect the latest bind or unbind call.
        ActivitySplashBinding binding = homeTopActionView.getBinding();
        binding.firstView.setOnClickListener(homeTopActionView.getClickListener());
        binding.secondView.setOnClickListener(homeTopActionView.getClickListener());
    }

    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, HomeTopActionView homeTopActionView, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public final void bind(HomeTopActionView homeTopActionView) {
        homeTopActionView.setClickListener(this.clickListener);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HomeTopActionViewModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        HomeTopActionViewModel homeTopActionViewModel = (HomeTopActionViewModel) obj;
        homeTopActionViewModel.getClass();
        // Nullness alone decides equality; two distinct non-null listeners compare equal.
        return (this.clickListener == null) == (homeTopActionViewModel.clickListener == null);
    }

    @Override
    public final void bind(HomeTopActionView homeTopActionView, EpoxyModel<?> previousModel) {
        // A missing or other-class previous model always sets the listener; a same-class one only
        // on a null/non-null change, e.g. both non-null leaves the old listener in place.
        if (!(previousModel instanceof HomeTopActionViewModel)) {
            homeTopActionView.setClickListener(this.clickListener);
            return;
        }
        AIGenerateClickListener aIGenerateClickListener = this.clickListener;
        if ((aIGenerateClickListener == null) != (((HomeTopActionViewModel) previousModel).clickListener == null)) {
            homeTopActionView.setClickListener(aIGenerateClickListener);
        }
    }

    @Override
    public final View buildView(ViewGroup group) {
        View view = new HomeTopActionView(group.getContext());
        // -1 width is MATCH_PARENT, -2 height WRAP_CONTENT.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return view;
    }

    @Override
    public final int hashCode() {
        // Adds 1 or 0 for the listener so hashing agrees with equals.
        return ((super.hashCode() * 28629151) + (this.clickListener != null ? 1 : 0));
    }

    @Override
    protected final int getDefaultLayout() {
        // No layout id exists because h creates the view directly.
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
    public final HomeTopActionViewModel id(long j) {
        // Returns this typed as HomeTopActionViewModel for chained calls.
        super.id(j);
        return this;
    }

    @Override
    public final void unbind(HomeTopActionView homeTopActionView) {
        homeTopActionView.setClickListener(null);
    }

    @Override
    public final String toString() {
        return "HomeTopActionViewModel_{clickListener_OnClickListener=" + this.clickListener + "}" + super.toString();
    }
}
