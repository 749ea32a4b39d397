/*
 * Lazily creates and caches one EdgeEffect per edge. API 31 and above get the platform effect
 * through EdgeEffectApi31; older releases get a CompatEdgeEffect. Each new effect receives the
 * color and, when size is non-zero, dimensions taken from size, oriented by the edge's axis. The
 * static isActive and isAnimating checks treat null as inactive.
 */
package overscroll;

import app.codec.ScrollAxis;

import android.content.Context;
import android.os.Build;
import android.widget.EdgeEffect;

import dimension.IntSizes;

public final class OverscrollEffects {
    public final Context context;
    public final int color;
    public EdgeEffect absorbEffect;
    public EdgeEffect topEffect;
    public EdgeEffect bottomEffect;
    public EdgeEffect leftEffect;
    public EdgeEffect rightEffect;
    public EdgeEffect pullEffect;
    public EdgeEffect releaseEffect;
    public EdgeEffect overscrollEffect;
    /**
     * Two ints packed in one long, high 32 bits first and low 32 bits second. For example, (1080L
     * << 32) | 1920. The value 0 means no size is applied.
     */
    public long size;

    public OverscrollEffects(Context context, int color) {
        this.context = context;
        this.color = color;
        this.size = 0L;
    }

    public static boolean isActive(EdgeEffect edgeEffect) {
        if (edgeEffect == null) {
            return false;
        }
        return !edgeEffect.isFinished();
    }


    public static boolean isAnimating(EdgeEffect edgeEffect) {
        if (edgeEffect == null) {
            return false;
        }
        // Before API 31 the distance is taken as 0, so the result is always false.
        return (Build.VERSION.SDK_INT >= 31 ? EdgeEffectApi31.getDistance(edgeEffect) : 0.0f) != 0.0f;
    }

    public final EdgeEffect createEdgeEffect(ScrollAxis orientation) {
        EdgeEffect compatEdgeEffect = Build.VERSION.SDK_INT >= 31 ? EdgeEffectApi31.create(this.context) : new CompatEdgeEffect(this.context);
        compatEdgeEffect.setColor(this.color);
        // With size still 0, setSize is skipped and the effect keeps its default size.
        if (!IntSizes.isSame(this.size, 0L)) {
            if (orientation == ScrollAxis.Vertical) {
                long packedSize = this.size;
                // Vertical effects get setSize(high, low); for (1080L << 32) | 1920 that is
                // setSize(1080, 1920). Horizontal effects swap the order to setSize(1920, 1080).
                compatEdgeEffect.setSize((int) (packedSize >> 32), (int) (packedSize & 0xffffffffL));
            } else {
                long packedSize = this.size;
                compatEdgeEffect.setSize((int) (packedSize & 0xffffffffL), (int) (packedSize >> 32));
            }
        }
        return compatEdgeEffect;
    }

    /**
     * The color and size are applied only when an effect is first created here. A cached effect
     * keeps the values it had then.
     */
    public final EdgeEffect getBottomEffect() {
        EdgeEffect edgeEffect = this.bottomEffect;
        if (edgeEffect != null) {
            return edgeEffect;
        }
        EdgeEffect edgeEffect2 = createEdgeEffect(ScrollAxis.Vertical);
        this.bottomEffect = edgeEffect2;
        return edgeEffect2;
    }

    /**
     * Left and right use the horizontal axis, while top and bottom use the vertical one.
     */
    public final EdgeEffect getLeftEffect() {
        EdgeEffect edgeEffect = this.leftEffect;
        if (edgeEffect != null) {
            return edgeEffect;
        }
        EdgeEffect edgeEffect2 = createEdgeEffect(ScrollAxis.Horizontal);
        this.leftEffect = edgeEffect2;
        return edgeEffect2;
    }

    public final EdgeEffect getRightEffect() {
        EdgeEffect edgeEffect = this.rightEffect;
        if (edgeEffect != null) {
            return edgeEffect;
        }
        EdgeEffect edgeEffect2 = createEdgeEffect(ScrollAxis.Horizontal);
        this.rightEffect = edgeEffect2;
        return edgeEffect2;
    }

    public final EdgeEffect getTopEffect() {
        EdgeEffect edgeEffect = this.topEffect;
        if (edgeEffect != null) {
            return edgeEffect;
        }
        EdgeEffect edgeEffect2 = createEdgeEffect(ScrollAxis.Vertical);
        this.topEffect = edgeEffect2;
        return edgeEffect2;
    }
}
