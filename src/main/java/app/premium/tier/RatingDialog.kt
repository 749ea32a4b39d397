/*
 * Asks whether the user likes the app and logs an analytics event when the dialog launches and for
 * each choice. A dislike opens an email draft through MailUtils; a like opens the app's store
 * page. Both paths store submitted_rating as true in the snap_edit preferences and then dismiss.
 * setCancelable is never called, so the default cancel behavior stays, and leaving with a back
 * press or an outside touch writes no flag.
 */
package app.premium.tier

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.facebook.appevents.n_2
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import config.AppContext
import bindings.EditorMainMenuItemTextBinding
import mail.MailUtils
import ixvelio.app.valvotec.R
import utils.BooleanUtils

class RatingDialog : DialogFragment() {
    private lateinit var binding: EditorMainMenuItemTextBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged in onCreate, so it fires each time a fragment instance is created, including when
        // the system recreates it.
        Firebase.analytics.logEvent("POPUP_RATE_APP_LAUNCH", Bundle())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_rating, null, false)
        // id follows each lookup; the guideline and both choice rows are kept in the binding,
        // while the two texts are only checked.
        var id = R.id.gl_horizontal
        val glHorizontal = BooleanUtils.findChildViewById(R.id.gl_horizontal, view) as View?
        if (glHorizontal != null) {
            id = R.id.ll_happy
            val llHappy = BooleanUtils.findChildViewById(R.id.ll_happy, view) as LinearLayout?
            if (llHappy != null) {
                id = R.id.ll_sad
                val llSad = BooleanUtils.findChildViewById(R.id.ll_sad, view) as LinearLayout?
                if (llSad != null) {
                    id = R.id.tvRatingBody
                    if (BooleanUtils.findChildViewById(R.id.tvRatingBody, view) as TextView? != null) {
                        id = R.id.tvRatingTitle
                        if (BooleanUtils.findChildViewById(R.id.tvRatingTitle, view) as TextView? != null) {
                            binding = EditorMainMenuItemTextBinding(view as ConstraintLayout, glHorizontal, llHappy, llSad, 6)
                            // Gives the window the rounded action-sheet background.
                            dialog?.window?.setBackgroundDrawableResource(R.drawable.bg_rounded_action_sheet)
                            return binding.root as ConstraintLayout
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onStart() {
        super.onStart()
        // The width is the screen width minus twice margin_4; for example, a 1080-pixel screen
        // with a 48-pixel margin gives 984 pixels.
        val width = resources.displayMetrics.widthPixels - resources.getDimensionPixelSize(R.dimen.margin_4) * 2
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        n_2.setOnSingleClickListener(binding.llSad as LinearLayout) {
            Firebase.analytics.logEvent("POPUP_RATE_APP_CLICK_DISLIKE", Bundle())
            // The flag is written before the email draft is composed, so the dislike is recorded
            // whatever the mail step does.
            AppContext.get().getSharedPreferences("snap_edit", Context.MODE_PRIVATE).edit()
                .putBoolean("submitted_rating", true).apply()
            // The subject comes from a string resource formatted with a literal argument.
            MailUtils.composeEmail(
                requireContext(),
                getString(R.string.rating_email_subject,
                    "4.3.2"),)
            dismiss()
        }
        n_2.setOnSingleClickListener(binding.llHappy as LinearLayout) {
            Firebase.analytics.logEvent("POPUP_RATE_APP_CLICK_LIKE", Bundle())
            // The market: scheme is tried first. If no activity can handle it,
            // ActivityNotFoundException leads to the web address of the same store page.
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=ixvelio.app.valvotec"),
                    ),
                )
            } catch (e: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=ixvelio.app.valvotec"),
                    ),
                )
            }
            // Written after the store page is launched, then the dialog closes.
            AppContext.get().getSharedPreferences("snap_edit", Context.MODE_PRIVATE).edit()
                .putBoolean("submitted_rating", true).apply()
            dismiss()
        }
    }
}
