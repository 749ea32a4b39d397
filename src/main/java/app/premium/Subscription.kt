package app.premium

import java.util.Calendar
import java.util.Date

// Data class to represent subscription information
data class Subscription(
    val plan: PlanType,             // The subscription plan type (PlanType)
    val type: String,               // The subscription type (String)
    val isLifetime: Boolean = false,   // Flag indicating if the subscription is lifetime (default: false)
    val nextBillingDate: Date = Calendar.getInstance().time // The next billing date of the subscription (default: current date)
)
