/*
 * Sizes a RenderNode by placing it at the origin with the given width and height.
 */
package overscroll;

import android.graphics.RenderNode;

public abstract class RenderNodeUtil {
    public static void setSize(RenderNode renderNode, int i, int i2) {
        // For example, (100, 50) gives bounds left 0, top 0, right 100, bottom 50.
        renderNode.setPosition(0, 0, i, i2);
    }
}
