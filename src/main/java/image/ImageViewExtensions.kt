package image

import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.widget.ImageView
import coil.load
import com.facebook.appevents.j

/**
 * Shows a background in [this]: the image at [uri] when there is one, else the colour [color]
 * ("#RRGGBB"), else nothing.
 */
fun ImageView.setImage(color: String?, uri: Uri?) {
    when {
        uri != null -> load(uri)
        color != null -> setImageDrawable(ColorDrawable(j.parseColorOrTransparent(color)))
        else -> setImageDrawable(null)
    }
}
