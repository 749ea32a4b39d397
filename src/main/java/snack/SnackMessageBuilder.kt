/*
 * Holds the mutable settings for one snack message and ignores its constructor argument. Unset
 * fields default to a medium info message with icon 0, empty text and null tracking events.
 */
package snack

import analytics.TrackingEvent
import ixvelio.app.valvotec.customview.SnackMessageSize
import ixvelio.app.valvotec.customview.SnackMessageType

/** The settings of one snack message, read by SnackMessage's constructor. */
class SnackMessageBuilder(@Suppress("UNUSED_PARAMETER") defaults: Int = 0) {
    var icon: Int = 0
    var size: SnackMessageSize = SnackMessageSize.MEDIUM
    var type: SnackMessageType = SnackMessageType.INFO
    var message: String = ""
    var launchEvent: TrackingEvent? = null
    var autoDismissEvent: TrackingEvent? = null
    var tapCloseEvent: TrackingEvent? = null
}
