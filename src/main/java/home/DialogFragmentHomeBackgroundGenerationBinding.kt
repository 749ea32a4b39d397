package home

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

/**
 * View binding of dialog_fragment_home_background_generation (written by hand: no Android build
 * generates it).
 */
class DialogFragmentHomeBackgroundGenerationBinding(
    val root: FrameLayout,
    val btnTryNow: TextView,
    val ivClose: ImageView,
)
