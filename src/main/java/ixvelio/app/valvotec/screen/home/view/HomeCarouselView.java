/*
 * Epoxy Carousel subclass whose only override concerns snapping; the context-and-attributes
 * constructor lets XML layouts inflate it.
 */
package ixvelio.app.valvotec.screen.home.view;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.epoxy.Carousel;

public final class HomeCarouselView extends Carousel {
    // No snap helper for this carousel.
    @Override
    public Carousel.SnapHelperFactory getSnapHelperFactory() {
        return null;
    }

    public HomeCarouselView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
