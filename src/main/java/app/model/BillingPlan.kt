/*
 * Wraps an optional PremiumPlan and an optional k, and turns them into strings and flags for
 * display. offerDetails takes the first entry of product.i, and most pricing getters read the
 * phases in its b.a list. formattedPrice, priceText and hasDiscount each pick a branch by
 * isInAppProduct. On the in-app branch, price comes from product.a() and discount comes from
 * premiumPlan. Every getter falls back to an empty string, zero, false or null when product or the
 * nested values are missing.
 */
package app.model

import com.android.billingclient.api.i_2
import com.android.billingclient.api.j
import com.android.billingclient.api.k
import java.text.NumberFormat
import java.util.Currency
import logging.AppLogger
import ixvelio.app.valvotec.data.PremiumPlan

data class BillingPlan(
    val premiumPlan: PremiumPlan?,
    val product: k?
) {
    /**
     * Lazy, so it is computed once from the product held at construction.
     */
    val offerDetails: j? by lazy { product?.i?.firstOrNull() }

    val name: String
        get() = product?.f ?: ""

    val description: String
        get() = product?.c ?: ""

    // Always treated as a one-time product, whatever the product type is.
    val isInAppProduct: Boolean
        get() = product?.d == "inapp" || true

    /**
     * This is the first phase whose b is positive. A phase with b of zero counts as the free trial
     * in hasFreeTrial and freeTrialPeriod.
     */
    val paidPricingPhase: i_2?
        get() = offerDetails?.b?.a?.find { it.b > 0 }

    val firstPricingPhase: i_2?
        get() {
            // This reads the last entry of product.i, while offerDetails uses the first, so the
            // two can come from different entries.
            val phase = product?.i?.lastOrNull()?.b?.a?.firstOrNull()
            return phase
        }

    val billingCycleCount: Int
        get() = paidPricingPhase?.e ?: 0

    val hasFreeTrial: Boolean
        get() {
            val phases = offerDetails?.b?.a
            // This is true when at least one phase of the first offer has b equal to 0.
            return !phases.isNullOrEmpty() && phases.any { it.b == 0L }
        }

    val freeTrialPeriod: String
        get() {
            if (product == null) return ""
            return offerDetails?.b?.a
                ?.filter { it.b == 0L }
                ?.map { it.d }?.firstOrNull() ?: ""
        }

    val formattedPrice: String
        get() {
            if (!isInAppProduct) {
                val formattedPrice = firstPricingPhase?.a
                if (formattedPrice != null) return formattedPrice
            } else {
                // The in-app branch divides the stored price to undo the discount, then scales it
                // down by 1000000. For example, a price of 4990000 with discount "0.5" gives
                // 9980000, which becomes 9.98 and, with no fraction digits in USD, formats as $10.
                // A discount that is missing, non-numeric or not positive leaves the price
                // unchanged.
                val billingInAppPrice = product?.a()?.b ?: 0L
                val discountValue = premiumPlan?.discount?.toFloatOrNull() ?: 0f
                val originalPrice: Number = if (discountValue > 0) {
                    billingInAppPrice / (1 - discountValue)
                } else billingInAppPrice

                val currency = product?.a()?.c ?: ""

                try {
                    val number: Number = originalPrice.toLong()
                    val numberFloat = number.toFloat() / 1000000
                    val numberFormat = NumberFormat.getCurrencyInstance()
                    numberFormat.setMaximumFractionDigits(0)
                    // An unknown currency code makes Currency.getInstance throw. The catch logs
                    // the error, and the getter then returns the empty string.
                    numberFormat.currency = Currency.getInstance(currency)
                    return numberFormat.format(numberFloat)
                } catch (e: Exception) {
                    AppLogger.e(e)
                }
            }
            return ""
        }

    val priceText: String
        get() = if (isInAppProduct) {
            product?.a()?.a ?: ""
        } else paidPricingPhase?.a ?: ""

    val billingPeriod: String
        get() = paidPricingPhase?.d ?: ""

    val hasDiscount: Boolean
        get() {
            return if (isInAppProduct) {
                !premiumPlan?.discount.isNullOrEmpty()
            } else {
                // A discount here means the paid phase and the first phase differ in b. A missing
                // value counts as 0.
                product != null && (paidPricingPhase?.b ?: 0L) != (firstPricingPhase?.b ?: 0L)
            }
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BillingPlan) return false
        if (premiumPlan != other.premiumPlan) return false
        // Equality compares the whole product, while hashCode uses only product.a.
        if (product != other.product) return false
        return true
    }

    override fun hashCode(): Int {
        var result = premiumPlan?.hashCode() ?: 0
        result = 31 * result + (product?.a?.hashCode() ?: 0)
        // The sku part is always null and adds nothing.
        result = 31 * result
        return result
    }

    override fun toString(): String =
        "BillingPlan(premiumPlan=$premiumPlan, product=$product, sku=null)"
}
