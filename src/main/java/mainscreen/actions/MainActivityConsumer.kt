/*
 * Three handlers chosen by type, with 0 toggling the bottom navigation. Type 1 shows a custom
 * snackbar at the top once: only when the project list has exactly one item and the preference
 * flag is unset. It sets the flag first, styles the title, passes a type-2 consumer for the
 * layout, shows the snackbar and starts DelayedHomeCheck. Type 2 opens the projects screen and
 * dismisses the snackbar if shown.
 */
package mainscreen.actions

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import ixvelio.app.valvotec.ValvoTecApplication
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.home.MainActivity

/**
 * Handlers used by MainActivity, chosen by [type]:
 *   0 = shows or hides the bottom navigation
 *   1 = shows the snackbar for the first saved project
 *   2 = click on that snackbar: opens the projects screen
 */
class MainActivityConsumer(
    private val activity: MainActivity,
    private val type: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                // The value must be a Boolean, or the cast throws. Any type other than 0 or 1
                // falls to the else branch.
                val visible = value as Boolean
                activity.binding.navView.visibility =
                    if (!visible) View.GONE else View.VISIBLE
            }

            1 -> {
                val projects = value as List<*>?
                val act = activity
                // The flag is written before the snackbar is shown, so it appears at most once per
                // install of these preferences, even if showing fails later.
                if (projects != null && projects.size == 1 && !ValvoTecApplication.instance
                        .getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
                        .getBoolean("IS_FIRST_PROJECT_SHOWN", false)) {
                    ValvoTecApplication.instance
                        .getSharedPreferences("snap_edit", Context.MODE_PRIVATE).edit()
                        .putBoolean("IS_FIRST_PROJECT_SHOWN", true).apply()
                    val snackBarView = act.layoutInflater.inflate(
                        R.layout.home_save_first_project_snack_bar, null, false)
                    // Throws if the inflated layout has no tv_title child.
                    val tvTitle = ViewBindings.findChildViewById<TextView>(snackBarView, R.id.tv_title)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                            snackBarView.resources.getResourceName(R.id.tv_title))
                    val snackBarLayout = snackBarView as LinearLayout

                    // The default snackbar background is made transparent, so only the inflated
                    // layout is visible.
                    val snackBar = act.snackbar.view
                    snackBar.setBackgroundColor(Color.TRANSPARENT)

                    val title = act.getString(R.string.home_save_first_project)
                    val ssb = SpannableStringBuilder()
                    ssb.append(title)
                    // The last 14 characters of the title are highlighted
                    val startIndex = title.length - 14
                    val purple400 = ContextCompat.getColor(act, R.color.purple_400)
                    ssb.setSpan(ForegroundColorSpan(purple400), startIndex, title.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tvTitle.text = SpannedString(ssb)

                    val snackBarContainer = act.snackbar.view as Snackbar.SnackbarLayout
                    snackBarContainer.setPadding(0, com.bumptech.glide.f_2.dpToPx(60f), 0, 0)
                    com.facebook.appevents.n_2.setOnSingleClickListener(snackBarLayout, MainActivityConsumer(act, 2))
                    // Index 0 puts the custom layout before the snackbar's own children.
                    snackBarContainer.addView(snackBarLayout, 0)
                    val lp = snackBarContainer.layoutParams as FrameLayout.LayoutParams
                    // Moves the snackbar to the top of its parent, below the top padding set
                    // above.
                    lp.gravity = Gravity.TOP

                    act.snackbar.show()

                    // Runs in the activity's lifecycleScope, so the 8-second dismissal is
                    // cancelled if the activity is destroyed.
                    act.lifecycleScope.launch(block = DelayedHomeCheck(act))
                }
            }

            else -> {
                val act = activity
                act.navController.navigate(R.id.projectFragment, null)
                // The check guards against dismissing a snackbar that has already closed.
                if (act.snackbar.isShown) {
                    act.snackbar.dismiss()
                }
            }
        }
    }
}
