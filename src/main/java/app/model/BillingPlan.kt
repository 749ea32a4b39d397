/*
 * Wraps an optional PremiumPlan and an optional ProductDetails, and turns them into strings and flags for
 * display. offerDetails takes the first subscription offer, and most pricing getters read its
 * pricing phases. formattedPrice, priceText and hasDiscount each pick a branch by
 * isInAppProduct. On the in-app branch, price comes from the one-time offer and discount comes from
 * premiumPlan. Every getter falls back to an empty string, zero, false or null when product or the
 * nested values are missing.
 */
package app.model

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetails.PricingPhase
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails
import java.text.NumberFormat
import java.util.Currency
import app.catalog.RemoteConfig
import logging.AppLogger
import ixvelio.app.valvotec.data.PremiumPlan

data class BillingPlan(
    val premiumPlan: PremiumPlan?,
    val product: ProductDetails?
) {
    /** A product as the store answers it, with its plan looked up in remote PREMIUM_PLANS. */
    constructor(product: ProductDetails) : this(
        RemoteConfig.premiumPlans?.firstOrNull { it.productId == product.productId }, product
    )

    val plan: PremiumPlan? get() = premiumPlan
    val productDetails: ProductDetails? get() = product
    val productId: String get() = product?.productId ?: premiumPlan?.productId.orEmpty()

    /**
     * Lazy, so it is computed once from the product held at construction.
     */
    val offerDetails: SubscriptionOfferDetails? by lazy { product?.subscriptionOfferDetails?.firstOrNull() }

    val name: String
        get() = product?.name ?: ""

    val description: String
        get() = product?.description ?: ""

    val isInAppProduct: Boolean
        get() = product?.productType == "inapp"

    /**
     * This is the first phase with a positive price. A phase priced zero counts as the free trial
     * in hasFreeTrial and freeTrialPeriod.
     */
    val paidPricingPhase: PricingPhase?
        get() = offerDetails?.pricingPhases?.pricingPhaseList?.find { it.priceAmountMicros > 0 }

    val firstPricingPhase: PricingPhase?
        get() {
            // This reads the last offer (the base plan), while offerDetails uses the first, so the
            // two can come from different entries.
            val phase = product?.subscriptionOfferDetails?.lastOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()
            return phase
        }

    val billingCycleCount: Int
        get() = paidPricingPhase?.billingCycleCount ?: 0

    val hasFreeTrial: Boolean
        get() {
            val phases = offerDetails?.pricingPhases?.pricingPhaseList
            // This is true when at least one phase of the first offer is priced 0.
            return !phases.isNullOrEmpty() && phases.any { it.priceAmountMicros == 0L }
        }

    val freeTrialPeriod: String
        get() {
            if (product == null) return ""
            return offerDetails?.pricingPhases?.pricingPhaseList
                ?.filter { it.priceAmountMicros == 0L }
                ?.map { it.billingPeriod }?.firstOrNull() ?: ""
        }

    val formattedPrice: String
        get() {
            if (!isInAppProduct) {
                val formattedPrice = firstPricingPhase?.formattedPrice
                if (formattedPrice != null) return formattedPrice
            } else {
                // The in-app branch divides the stored price to undo the discount, then scales it
                // down by 1000000. For example, a price of 4990000 with discount "0.5" gives
                // 9980000, which becomes 9.98 and, with no fraction digits in USD, formats as $10.
                // A discount that is missing, non-numeric or not positive leaves the price
                // unchanged.
                val billingInAppPrice = product?.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L
                val discountValue = premiumPlan?.discount?.toFloatOrNull() ?: 0f
                val originalPrice: Number = if (discountValue > 0) {
                    billingInAppPrice / (1 - discountValue)
                } else billingInAppPrice

                val currency = product?.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: ""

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
                    AppLogger.error(e)
                }
            }
            return ""
        }

    val priceText: String
        get() = if (isInAppProduct) {
            product?.oneTimePurchaseOfferDetails?.formattedPrice ?: ""
        } else paidPricingPhase?.formattedPrice ?: ""

    val billingPeriod: String
        get() = paidPricingPhase?.billingPeriod ?: ""

    val hasDiscount: Boolean
        get() {
            return if (isInAppProduct) {
                !premiumPlan?.discount.isNullOrEmpty()
            } else {
                // A discount here means the paid phase and the first phase differ in price. A missing
                // value counts as 0.
                product != null && (paidPricingPhase?.priceAmountMicros ?: 0L) != (firstPricingPhase?.priceAmountMicros ?: 0L)
            }
        }

    fun productId(): String = productId
    fun name(): String = name
    fun isLifetime(): Boolean = isInAppProduct
    fun isOneTimePurchase(): Boolean = isInAppProduct
    fun isSubscription(): Boolean = product?.productType == "subs"
    fun hasFreeTrial(): Boolean = hasFreeTrial
    fun isFreeTrial(): Boolean = hasFreeTrial
    fun freeTrialPeriod(): String = freeTrialPeriod

    /** The trial period as ISO-8601; "P0D" when there is no trial, so it always parses. */
    fun trialPeriod(): String = freeTrialPeriod.ifEmpty { "P0D" }

    /** The product title without the store's " (app name)" suffix, e.g. "Pro". */
    fun planName(): String = product?.title?.substringBefore(" (").orEmpty()

    /** The product name, e.g. "Monthly". */
    fun periodName(): String = name

    /** What the purchase is saved as (SUBSCRIPTION_TYPE): the product name. */
    fun subscriptionType(): String = name
    fun pricingPhase(): PricingPhase? = firstPricingPhase
    fun fullPricePhase(): PricingPhase? = firstPricingPhase
    fun basePricingPhase(): PricingPhase? = firstPricingPhase
    fun discountPricePhase(): PricingPhase? = paidPricingPhase
    fun offerPricingPhase(): PricingPhase? = paidPricingPhase
    fun hasOffer(): Boolean = hasDiscount
    fun cycleCount(): Int = billingCycleCount
    fun billingCycleCount(): Int = billingCycleCount
    fun billingPeriod(): String = billingPeriod
    fun price(): String = priceText
    fun formattedPrice(): String = formattedPrice
    fun formattedDiscountPrice(): String = priceText
    fun hasDiscount(): Boolean = hasDiscount

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BillingPlan) return false
        if (premiumPlan != other.premiumPlan) return false
        // Equality compares the whole product, while hashCode uses only the product id.
        if (product != other.product) return false
        return true
    }

    override fun hashCode(): Int {
        var result = premiumPlan?.hashCode() ?: 0
        result = 31 * result + (product?.productId?.hashCode() ?: 0)
        // The sku part is always null and adds nothing.
        result = 31 * result
        return result
    }

    override fun toString(): String =
        "BillingPlan(premiumPlan=$premiumPlan, product=$product, sku=null)"
}
