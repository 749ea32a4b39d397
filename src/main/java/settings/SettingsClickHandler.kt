/*
 * Handles each settings row's click according to the kind fixed at construction. Links and sharing
 * go out as intents, the plans screen is started with the source "setting", and the rating dialog
 * or the privacy-options form is shown over the activity.
 */
package settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import app.premium.tier.RatingDialog
import com.google.android.ump.UserMessagingPlatform
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.premium.PremiumPlanActivity
import ixvelio.app.valvotec.screen.setting.SettingActivity
import mail.MailUtils
import timber.log.Timber

/**
 * Clicks of SettingActivity: 0 back, 1 terms, 4 feedback, 5 menu (the premium plans), 6 share,
 * 7 rate, 8 policy, 9 privacy options.
 */
class SettingsClickHandler(val activity: SettingActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> activity.onBackPressed()
            1, 8 -> openUrl(activity.getString(R.string.terms_and_policy_url))
            4 -> MailUtils.composeEmail(activity, activity.getString(R.string.setting_feedback_subject, "4.3.2"))
            5 -> activity.startActivity(Intent(activity, PremiumPlanActivity::class.java).putExtra("source", "setting"))
            6 -> {
                val text = activity.getString(R.string.setting_share_text,
                    "https://play.google.com/store/apps/details?id=ixvelio.app.valvotec")
                val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
                // The chooser lets the user pick the sharing app each time, instead of using a
                // saved default.
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.setting_share)))
            }
            7 -> RatingDialog().show(activity.supportFragmentManager, "RatingDialog")
            // A form error is only logged, and the screen stays as it is.
            9 -> UserMessagingPlatform.showPrivacyOptionsForm(activity) { formError ->
                if (formError != null) Timber.Forest.w("Privacy options form: %s", formError.message)
            }
        }
    }

    private fun openUrl(url: String) {
        // If no app can view the URL, the exception is logged instead of crashing the screen.
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            Timber.Forest.e(e)
        }
    }
}
