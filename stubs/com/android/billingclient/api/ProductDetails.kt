/*
 * Stand-in for Play Billing's ProductDetails (see BillingClient.kt): one product of the store's
 * catalog, built from an entry of billing_products.json.
 */
package com.android.billingclient.api

import org.json.JSONArray
import org.json.JSONObject

class ProductDetails private constructor(
    val productId: String,
    val productType: String,
    val title: String,
    val name: String,
    val description: String,
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails?,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?,
) {
    class OneTimePurchaseOfferDetails(
        val formattedPrice: String,
        val priceAmountMicros: Long,
        val priceCurrencyCode: String,
    )

    class SubscriptionOfferDetails(
        val basePlanId: String,
        val offerId: String?,
        val offerToken: String,
        val offerTags: List<String>,
        val pricingPhases: PricingPhases,
    )

    class PricingPhases(val pricingPhaseList: List<PricingPhase>)

    class PricingPhase(
        val formattedPrice: String,
        val priceAmountMicros: Long,
        val priceCurrencyCode: String,
        val billingPeriod: String,
        val billingCycleCount: Int,
        val recurrenceMode: Int,
    )

    object RecurrenceMode {
        const val INFINITE_RECURRING = 1
        const val FINITE_RECURRING = 2
        const val NON_RECURRING = 3
    }

    override fun toString(): String = "ProductDetails{productId='$productId', productType='$productType', name='$name'}"

    companion object {
        /**
         * One catalog entry: productId, type ("subs"/"inapp"), title, name, description, currency, and
         * either "price" (micros, one-time) or "offers" (each with basePlanId, offerId, offerToken and
         * its phases: price micros, billingPeriod ISO-8601, cycles; price 0 = free trial).
         */
        internal fun fromJson(json: JSONObject): ProductDetails {
            val currency = json.optString("currency", "USD")
            val type = json.getString("type")
            val oneTime = if (type == BillingClient.ProductType.INAPP) {
                val micros = json.getLong("price")
                OneTimePurchaseOfferDetails(format(micros, currency), micros, currency)
            } else null
            val offers = json.optJSONArray("offers")?.let { array ->
                (0 until array.length()).map { i ->
                    val offer = array.getJSONObject(i)
                    val phases = offer.getJSONArray("phases")
                    SubscriptionOfferDetails(
                        basePlanId = offer.getString("basePlanId"),
                        offerId = offer.optString("offerId").ifEmpty { null },
                        offerToken = offer.getString("offerToken"),
                        offerTags = strings(offer.optJSONArray("offerTags")),
                        pricingPhases = PricingPhases((0 until phases.length()).map { p ->
                            val phase = phases.getJSONObject(p)
                            val micros = phase.getLong("price")
                            val cycles = phase.optInt("cycles", 0)
                            PricingPhase(
                                formattedPrice = if (micros == 0L) "Free" else format(micros, currency),
                                priceAmountMicros = micros,
                                priceCurrencyCode = currency,
                                billingPeriod = phase.getString("billingPeriod"),
                                billingCycleCount = cycles,
                                recurrenceMode = if (cycles == 0) RecurrenceMode.INFINITE_RECURRING
                                else RecurrenceMode.FINITE_RECURRING,
                            )
                        }),
                    )
                }
            }
            val name = json.getString("name")
            return ProductDetails(
                productId = json.getString("productId"),
                productType = type,
                title = json.optString("title", "$name (Valvotec)"),
                name = name,
                description = json.optString("description"),
                oneTimePurchaseOfferDetails = oneTime,
                subscriptionOfferDetails = if (type == BillingClient.ProductType.SUBS) offers.orEmpty() else null,
            )
        }

        private fun strings(array: JSONArray?): List<String> =
            if (array == null) emptyList() else (0 until array.length()).map { array.getString(it) }

        /**
         * Prices are always formatted in the US locale, for example 4990000 micros in USD gives
         * "$4.99", unlike Play, which gives prices already formatted for the user's account and
         * locale.
         */
        private fun format(micros: Long, currency: String): String {
            val format = java.text.NumberFormat.getCurrencyInstance(java.util.Locale.US)
            format.currency = java.util.Currency.getInstance(currency)
            return format.format(micros / 1_000_000.0)
        }
    }
}
