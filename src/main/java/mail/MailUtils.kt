package mail

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import timber.log.Timber

object MailUtils {
    /** Opens an email draft with [subject] in the user's mail app; without one, only logs. */
    @JvmStatic
    fun composeEmail(context: Context, subject: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.Forest.e(e)
        }
    }
}
