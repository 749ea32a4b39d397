/*
 * Stand-in for Play Billing's Purchase (see BillingClient.kt). The stand-in client never hands one
 * out: every account is "not purchased".
 */
package com.android.billingclient.api

import org.json.JSONObject

class Purchase(val originalJson: String, val signature: String) {
    private val json = JSONObject(originalJson)

    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }

    val packageName: String
        get() = json.optString("packageName")

    val purchaseToken: String
        get() = json.optString("token", json.optString("purchaseToken"))

    val purchaseTime: Long
        get() = json.optLong("purchaseTime")

    val isAcknowledged: Boolean
        get() = json.optBoolean("acknowledged", true)

    val products: List<String>
        get() = json.optJSONArray("productIds")?.let { ids -> (0 until ids.length()).map { ids.getString(it) } }
            ?: listOfNotNull(json.optString("productId").ifEmpty { null })

    /** The JSON purchaseState 4 is PENDING, any other value PURCHASED. */
    val purchaseState: Int
        get() = if (json.optInt("purchaseState", 1) == 4) PurchaseState.PENDING else PurchaseState.PURCHASED

    override fun equals(other: Any?): Boolean =
        other is Purchase && originalJson == other.originalJson && signature == other.signature

    override fun hashCode(): Int = originalJson.hashCode()

    override fun toString(): String = "Purchase. Json: $originalJson"
}
