package ixvelio.app.valvotec.customview

import ixvelio.app.valvotec.R

/** The kind of a snack message; it picks the card colour (a colour resource). */
enum class SnackMessageType(val colorRes: Int) {
    INFO(R.color.snack_message_info),
    WARNING(R.color.snack_message_warning),
}
