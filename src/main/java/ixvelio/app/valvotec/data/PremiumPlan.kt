package ixvelio.app.valvotec.data

/** A plan from remote PREMIUM_PLANS. [discount] is a fraction such as "0.5". */
data class PremiumPlan(
    val productId: String? = null,
    val isBest: Boolean? = null,
    val isInApp: Boolean = false,
    val discount: String? = null,
) {
    /** Every plan that is not a one-time (in-app) product is a subscription. */
    val isSubscription: Boolean
        get() = !isInApp
}
