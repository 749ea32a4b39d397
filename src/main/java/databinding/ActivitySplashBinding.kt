package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import ixvelio.app.valvotec.R

/**
 * One binding class for several small layouts (one root plus one or two views):
 * - activity_splash: root + [loadingProgress] (inflate(inflater));
 * - image tiles with a pro badge (graphic / collection items): [image] + [imPro]
 *   (inflate(inflater, parent) over graphic_item_view, or bind(view));
 * - home and editor views built in code: (root, firstView, secondView, kind) and
 *   (kind, root, firstView), where [kind] says which layout it is (11 generate-more item,
 *   12 edit-cut-out, 13 generate-background, 14 template-background, 15 top actions, 16 loading
 *   dialog). [firstView] is also reached as [image], [content] and [loadingProgress].
 */
class ActivitySplashBinding(
    @JvmField val root: View,
    @JvmField val firstView: View,
    @JvmField val secondView: View?,
    @JvmField val kind: Int,
) {
    /** The splash screen: root and its progress view. */
    constructor(root: View, loadingProgress: View) : this(root, loadingProgress, null, 0)

    constructor(kind: Int, root: View, firstView: View) : this(root, firstView, null, kind)

    @JvmField val loadingProgress: View = firstView
    @JvmField val content: View = firstView
    /** The root, which draws the shadow card of the edit-cut-out tile. */
    @JvmField val cardViewShadow: View = root
    val image: ImageView get() = firstView as ImageView
    /** The generate-more item's text and pro badge (kind 11). */
    val generateMore: TextView get() = firstView as TextView
    val icGenmorePro: ImageView get() = secondView as ImageView
    val imPro: View get() = secondView!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivitySplashBinding {
            val root = inflater.inflate(R.layout.activity_splash, null, false)
            return ActivitySplashBinding(root, root.findViewById<View>(R.id.loadingProgress))
        }

        /** Inflates graphic_item_view (a merge layout: image + imPro) into [parent]. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ActivitySplashBinding {
            inflater.inflate(R.layout.graphic_item_view, parent)
            return bind(parent)
        }

        /** Binds a tile holding an `image` ImageView and an `imPro` badge. */
        @JvmStatic
        fun bind(view: View): ActivitySplashBinding =
            ActivitySplashBinding(view, view.findViewById<ImageView>(R.id.image), view.findViewById<View>(R.id.imPro), 0)
    }
}
