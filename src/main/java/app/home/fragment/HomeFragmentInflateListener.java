/*
 * Binds the two buttons of a stubbed layout once the ViewStub inflates it. It finds the close
 * image and the vAddPhoto button inside the inflated view and attaches single-click handlers that
 * call back into the HomeFragment, with code 2 for add photo and 3 for close. If either child is
 * missing, inflation fails with a NullPointerException naming the missing id.
 */
package app.home.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import ixvelio.app.valvotec.R;
import ixvelio.app.valvotec.screen.home.home.HomeFragment;

public final class HomeFragmentInflateListener implements ViewStub.OnInflateListener {

    public final HomeFragment fragment;

    public HomeFragmentInflateListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
        // id always holds the id being looked up, so the exception at the end names the first view
        // that was not found.
        int id = R.id.close;
        ImageView close = (ImageView) ViewBindings.findChildViewById(inflated, id);
        if (close != null) {
            id = R.id.vAddPhoto;
            ExtendedFloatingActionButton addPhotoButton = (ExtendedFloatingActionButton) ViewBindings.findChildViewById(inflated, id);
            if (addPhotoButton != null) {
                // Assumes the inflated root is a ConstraintLayout; any other root type throws
                // ClassCastException here.
                ConstraintLayout root = (ConstraintLayout) inflated;
                HomeFragment fragment = this.fragment;
                com.facebook.appevents.n_2.setOnSingleClickListener(addPhotoButton, new HomeFragmentClickHandler(fragment, 2));
                com.facebook.appevents.n_2.setOnSingleClickListener(close, new HomeFragmentClickHandler(fragment, 3));
                return;
            }
        }
        // Only reached when a lookup returned null.
        String name = inflated.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

}
