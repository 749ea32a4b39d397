/*
 * Custom ConstraintLayout that inflates its layout into itself, requires title, badge and
 * description children, and keeps a binding around the badge image. The click listener is only
 * stored and returned; this class never attaches it to a view.
 */
package ixvelio.app.valvotec.screen.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import databinding.ActivitySplashBinding;
import ixvelio.app.valvotec.R;
import utils.BooleanUtils;

public final class HomeGenerateBackgroundView extends ConstraintLayout {
    public final ActivitySplashBinding binding;
    public View.OnClickListener clickListener;

    public HomeGenerateBackgroundView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.home_generate_background_view, this);
        // missingId always names the child currently being checked, so a failed lookup reports
        // exactly which view is absent.
        int missingId = R.id.title;
        if ((TextView) BooleanUtils.findChildView(R.id.title, this) != null) {
            missingId = R.id.tv_badge;
            ImageView badgeView = (ImageView) BooleanUtils.findChildView(R.id.tv_badge, this);
            if (badgeView != null) {
                missingId = R.id.tv_description;
                if ((TextView) BooleanUtils.findChildView(R.id.tv_description, this) != null) {
                    // Built only once all three lookups succeed; of the three children, only the
                    // badge view is kept.
                    this.binding = new ActivitySplashBinding(13, this, badgeView);
                    return;
                }
            }
        }
        // Reached whenever a lookup returns null; for example, if only the description is absent,
        // missingId is still tv_description here.
        String resourceName = getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final View.OnClickListener getClickListener() {
        return this.clickListener;
    }

    public final void setClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }
}
