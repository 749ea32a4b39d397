package insets

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.bumptech.glide.f_2

/**
 * Keeps a floating button [marginDp] above the navigation bar: the bottom margin becomes that
 * margin plus the bar's inset. [kind] 0 is the only placement (bottom).
 */
class InsetsListener(private val marginDp: Float, private val kind: Int) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.bottomMargin = f_2.dpToPx(marginDp) + bars.bottom
            view.layoutParams = it
        }
        return insets
    }
}
