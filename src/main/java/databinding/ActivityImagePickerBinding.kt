/*
 * Wraps the views of the image-picker layout. inflate turns the layout into a view tree and hands
 * it to bind. bind looks up the close button, the album label and the two Epoxy lists by id and
 * stores them with the root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyRecyclerView
import ixvelio.app.valvotec.R

/**
 * View binding of activity_image_picker.
 */
class ActivityImagePickerBinding(
    val root: ConstraintLayout,
    val btnClose: ImageView,
    val albumLabel: TextView,
    val rvImages: EpoxyRecyclerView,
    val rvAlbums: EpoxyRecyclerView,
) {
    companion object {
        /**
         * inflate always goes through bind, so both paths check the root and look up ids the same
         * way.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityImagePickerBinding =
            bind(inflater.inflate(R.layout.activity_image_picker, parent, attachToParent))

        /**
         * The root must itself be a ConstraintLayout, or the cast throws ClassCastException. Each
         * lookup's view type is inferred from the constructor slot it fills.
         */
        fun bind(view: View): ActivityImagePickerBinding = ActivityImagePickerBinding(
            view as ConstraintLayout,
            view.findViewById(R.id.btnClose),
            view.findViewById(R.id.albumLabel),
            view.findViewById(R.id.rvImages),
            view.findViewById(R.id.rvAlbums),
        )
    }
}
