/*
 * Holds the views of the saved-image screen. inflate passes the inflated layout to bind, which
 * resolves the container, the preview, the output text, four navigation buttons and the banner by
 * id. The root is kept as a plain View, so no cast can fail on it.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import ixvelio.app.valvotec.R

/**
 * View binding of activity_save_image (the saved-image result screen).
 */
class ActivitySaveImageBinding(
    val root: View,
    val container: View,
    val ivPreview: ImageView,
    val tvOutputInfo: TextView,
    val btnClose: View,
    val btnBack: View,
    val btnHome: View,
    val btnShare: View,
    val bannerView: View,
) {
    companion object {
        /**
         * Uses the same bind path as callers that already hold an inflated view, so both get
         * identical lookups.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivitySaveImageBinding =
            bind(inflater.inflate(R.layout.activity_save_image, parent, attachToParent))

        /**
         * Lookups follow the constructor's parameter order, so swapping two ids here swaps the
         * views callers receive. ivPreview and tvOutputInfo are cast to their declared types.
         */
        fun bind(view: View): ActivitySaveImageBinding = ActivitySaveImageBinding(
            view,
            view.findViewById(R.id.container),
            view.findViewById(R.id.ivPreview),
            view.findViewById(R.id.tvOutputInfo),
            view.findViewById(R.id.btnClose),
            view.findViewById(R.id.btnBack),
            view.findViewById(R.id.btnHome),
            view.findViewById(R.id.btnShare),
            view.findViewById(R.id.bannerView),
        )
    }
}
