/*
 * Holds the root and eight child views of the background generation screen, each looked up once by
 * ID from a newly inflated activity_background_generation layout.
 */
package gq

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.airbnb.epoxy.EpoxyRecyclerView
import ixvelio.app.valvotec.R

/** View binding of R.layout.activity_background_generation. */
class ActivityBackgroundGenerationBinding(
    val root: View,
    val ivBack: View,
    val ivResize: View,
    val recyclerView: EpoxyRecyclerView,
    val upgradePlanButton: Button,
    val facebookFab: View,
    val progressBar: ProgressBar,
    val progressLabel: TextView,
    val progressContainer: View,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityBackgroundGenerationBinding {
            // Inflated with no parent and not attached, so the XML root's layout_ attributes are
            // not read here and the caller must attach root itself.
            val root = inflater.inflate(R.layout.activity_background_generation, null, false)
            // A missing ID throws at once with the resource name, so a layout that no longer
            // matches fails here rather than at first use.
            fun <T : View> find(id: Int): T = root.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // The order of the arguments must match the constructor, because find takes each view
            // type from its parameter.
            return ActivityBackgroundGenerationBinding(
                root, find(R.id.iv_back), find(R.id.iv_resize), find(R.id.recycler_view),
                find(R.id.upgrade_plan_button), find(R.id.facebook_fab), find(R.id.progress_bar),
                find(R.id.progress_label), find(R.id.progress_container),
            )
        }
    }
}
