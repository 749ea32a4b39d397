package app.catalog

class SubscriptionsQuery(val billing: BillingRepository)

/**
 * Queries purchases with product type "subs", meaning subscriptions.
 */
suspend fun SubscriptionsQuery.invoke() =
  billing.queryPurchases("subs")
