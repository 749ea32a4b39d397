/*
 * Epoxy model that builds a full-width HomeTopActionView in code and gives it one click listener.
 * e and f store the listener on the view, a then attaches what the view holds to both the
 * binding's LinearLayout and its ConstraintLayout, so either area fires the same handler, and r
 * clears it on unbind. Equality and hashCode track only whether a listener is set.
 */
package ixvelio.app.valvotec.screen.home.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import databinding.ActivitySplashBinding;

public final class HomeTopActionViewModel extends EpoxyModel<HomeTopActionView> implements GeneratedModel<HomeTopActionView> {
    public AIGenerateClickListener clickListener;

    @Override
    public final void a(int i, HomeTopActionView homeTopActionView) {
        s(i, "The model was changed during the bind call.");
        // Both first and second views get the listener read from the view, not this model, so they
        // reflect the latest e, f or r call.
        ActivitySplashBinding binding = homeTopActionView.binding;
        ((LinearLayout) binding.firstView).setOnClickListener(homeTopActionView.clickListener);
        ((ConstraintLayout) binding.secondView).setOnClickListener(homeTopActionView.clickListener);
    }

    @Override
    public final void b(int i, HomeTopActionView homeTopActionView) {
        s(i, "The model was changed between being added to the controller and being bound.");
    }

    @Override
    public final void c(EpoxyController controller) {
        controller.addInternal(this);
        d(controller);
    }

    @Override
    public final void e(HomeTopActionView homeTopActionView) {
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
    public final void f(HomeTopActionView homeTopActionView, EpoxyModel previousModel) {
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
    public final View h(ViewGroup group) {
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
    public final int i() {
        // No layout id exists because h creates the view directly.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int j(int i) {
        return i;
    }

    @Override
    public final int k() {
        return 0;
    }

    @Override
    public final HomeTopActionViewModel l(long j) {
        // Returns this typed as HomeTopActionViewModel for chained calls.
        super.l(j);
        return this;
    }

    @Override
    public final void r(HomeTopActionView homeTopActionView) {
        homeTopActionView.setClickListener(null);
    }

    @Override
    public final String toString() {
        return "HomeTopActionViewModel_{clickListener_OnClickListener=" + this.clickListener + "}" + super.toString();
    }
}
