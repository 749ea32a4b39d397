/*
 * Handles the result of a rewarded ad. With true, it runs the receiver callback. With false, it
 * builds a medium warning snack message, binds its inflated view and adds it to the activity's
 * decor view. Positioning and auto-dismiss are left to SnackMessagePositioner, which runs from a
 * global layout listener. The capture must be a LayerEditorActivity and the receiver a no-argument
 * function, or the casts throw ClassCastException. The four snack views are checked one after
 * another, and the first absent one ends the call with a NullPointerException naming its ID.
 */
package app.codec

import analytics.TrackingEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import app.bridge.SnackMessageBinding as ViewBindingHolder
import snack.SnackMessageBuilder
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.customview.SnackMessage
import ixvelio.app.valvotec.customview.SnackMessageSize
import ixvelio.app.valvotec.customview.SnackMessageType
import ixvelio.app.valvotec.customview.SnackMessageView
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import util.AfterMeasuredListener

// Kind 21 of DispatchLambda, which stays out of the build (see README); this is the copy the app runs.
class RewardedSaveCallback(val receiver: Any?, val capture: Any?) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val adWatched = p1 as Boolean
        // When the ad was not watched a warning message is shown and the receiver is not
        // invoked. The receiver runs only when the ad was watched.
        if (!adWatched) {
            val activity = capture as LayerEditorActivity
            val builder = SnackMessageBuilder(3)
            builder.icon = R.drawable.ic_info
            builder.size = SnackMessageSize.MEDIUM
            builder.type = SnackMessageType.WARNING
            val message = activity.getString(R.string.toast_not_watch_ads)
            builder.message = message
            // This second assignment replaces ic_info, so the warning icon is the one passed on to
            // SnackMessage.
            builder.icon = R.drawable.ic_warning
            builder.launchEvent = TrackingEvent("TOAST_WATCH_ENTIRED_AD_LAUNCH")
            builder.autoDismissEvent = TrackingEvent("TOAST_WATCH_ENTIRED_AD_AUTO_DISMISS")
            builder.tapCloseEvent = TrackingEvent("TOAST_WATCH_ENTIRED_AD_TAP_CLOSE")
            val snackMessage = SnackMessage(builder)
            val messageView = SnackMessageView(activity)
            // Inflating against messageView gives the view layout params of that parent without
            // attaching it. The view is then attached explicitly on the next line.
            val view = LayoutInflater.from(activity).inflate(R.layout.snack_message_view, messageView, false)
            messageView.addView(view)
            // missingId tracks the first view not found, so the exception names the exact
            // missing ID.
            var missingId = R.id.tsbIcon
            // A view that exists under this ID but has another type throws ClassCastException
            // here, instead of reaching the NullPointerException below.
            val icon = w9.ViewLookup.findChildView(R.id.tsbIcon, view) as AppCompatImageView?
            if (icon != null) {
                missingId = R.id.tsbMessage
                val messageText = w9.ViewLookup.findChildView(R.id.tsbMessage, view) as TextView?
                if (messageText != null) {
                    missingId = R.id.tsbPrimaryAction
                    val primaryAction = w9.ViewLookup.findChildView(R.id.tsbPrimaryAction, view) as AppCompatImageButton?
                    if (primaryAction != null) {
                        missingId = R.id.tsbRoot
                        val root = w9.ViewLookup.findChildView(R.id.tsbRoot, view) as CardView?
                        if (root != null) {
                            val layout = view as FrameLayout
                            // The snack-message constructor is used, so binding.root is the
                            // tsbRoot card and the outer FrameLayout is not kept.
                            messageView.binding =
                                ViewBindingHolder(layout, icon, messageText, primaryAction, root, 11)
                            snackMessage.snackMessageView = messageView
                            // The view takes its icon, text and color from the message, and the
                            // close button calls close on the same SnackMessage.
                            messageView.setIcon(snackMessage.icon)
                            snackMessage.snackMessageView.setMessage(snackMessage.message)
                            snackMessage.snackMessageView.setColor(snackMessage.color)
                            snackMessage.snackMessageView.setOnClosePressedListener { snackMessage.close() }
                            // The decor view is the parent the message is laid over. A null window
                            // leaves group null.
                            val group: ViewGroup? =
                                if (activity.window == null) {
                                    null
                                } else {
                                    activity.window.decorView as ViewGroup
                                }
                            // Without a window nothing is added, and the launch event is
                            // not logged.
                            if (group == null) {
                                return Unit
                            }
                            snackMessage.rootView = group
                            // Closing uses AppCompat's fade-out and opening uses its fade-in.
                            snackMessage.closeAnimation =
                                AnimationUtils.loadAnimation(activity, androidx.appcompat.R.anim.abc_fade_out)
                            val animation: Animation =
                                AnimationUtils.loadAnimation(activity, androidx.appcompat.R.anim.abc_fade_in)
                            snackMessage.openAnimation = animation
                            // The fade-in is shortened to 100 ms.
                            snackMessage.openAnimation.duration = 100L
                            // The view is added before the layout listener is registered, so the
                            // next layout pass already includes the message and the positioner can
                            // adjust its layout params.
                            snackMessage.rootView.addView(snackMessage.snackMessageView)
                            val rootView = snackMessage.rootView
                            // Margins depend on the status bar height, which is read from
                            // the window frame. Positioning is therefore deferred to case
                            // 18 (SnackMessagePositioner), run through a global layout listener.
                            val afterMeasured = SnackMessagePositioner(snackMessage, activity)
                            rootView.viewTreeObserver.addOnGlobalLayoutListener(
                                AfterMeasuredListener(rootView, afterMeasured),
                            )
                            // The ?. skips logging when the message carries no launch event, and
                            // logging happens only after the view is attached.
                            snackMessage.launchEvent?.log()
                            return Unit
                        }
                    }
                }
            }
            // This line is reached only when a lookup returned null. For example, if icon and
            // message are found but tsbPrimaryAction is not, missingId still holds
            // tsbPrimaryAction and the message names it.
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId),
            )
        }
        (receiver as () -> Any?).invoke()
        return Unit
    }
}
