/*
 * EdgeEffect subclass that stores the display density as scale and keeps a lastPull value. Each
 * absorb, pull and release call resets lastPull to 0 before passing through to the platform
 * implementation.
 */
package overscroll;

import android.content.Context;
import android.widget.EdgeEffect;

public final class CompatEdgeEffect extends EdgeEffect {
    public final float scale;
    public float lastPull;

    public CompatEdgeEffect(Context context) {
        super(context);
        // Raw density times 1, for example 2.0 on a density-2 display.
        this.scale = context.getResources().getDisplayMetrics().density * 1;
    }

    @Override
    public final void onAbsorb(int velocity) {
        // lastPull is reset before the platform call, so the reset happens even if the call
        // throws.
        this.lastPull = 0.0f;
        super.onAbsorb(velocity);
    }

    @Override
    public final void onPull(float deltaDistance) {
        this.lastPull = 0.0f;
        super.onPull(deltaDistance);
    }

    @Override
    public final void onPull(float deltaDistance, float displacement) {
        this.lastPull = 0.0f;
        super.onPull(deltaDistance, displacement);
    }

    @Override
    public final void onRelease() {
        this.lastPull = 0.0f;
        super.onRelease();
    }
}
