package builder

import action.SnackAction

/** The settings of one Snackbar card, read by Snackbar's constructor. */
class SnackBarBuilder {
    var message: String = ""
    var iconResId: Int = 0
    lateinit var type: Type
    lateinit var duration: Duration
    var primaryAction: SnackAction? = null
    var secondaryAction: SnackAction? = null
    var tertiaryAction: SnackAction? = null

    /** The card's kind, as its number. */
    class Type(val value: Int)

    /** How long the card stays before it dismisses itself. */
    class Duration(val millis: Long)
}
