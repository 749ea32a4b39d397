/*
 * Binds the remove-background progress layout. inflate hands the inflated tree to bind, which
 * casts the root to ConstraintLayout and resolves the close button, the result image and the
 * status text by id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ixvelio.app.valvotec.R

/**
 * View binding of activity_removing_background (the remove-background progress screen).
 */
class ConstraintLayoutParams(
    val root: ConstraintLayout,
    val closeButton: ImageView,
    val ivResult: ImageView,
    val tvStatus: TextView,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ConstraintLayoutParams =
            bind(inflater.inflate(R.layout.activity_removing_background, parent, attachToParent))

        /**
         * The root cast throws ClassCastException if the layout's top view is not a
         * ConstraintLayout. The ImageView and TextView lookups are cast to their declared types.
         */
        fun bind(view: View): ConstraintLayoutParams = ConstraintLayoutParams(
            view as ConstraintLayout,
            view.findViewById(R.id.closeButton),
            view.findViewById(R.id.ivResult),
            view.findViewById(R.id.tvStatus),
        )
    }
}
