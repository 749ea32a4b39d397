/*
 * Returns the subscription purchases through ProductDetailsQuery with product type "subs".
 */
package app.catalog

class SubscriptionsQuery(val billing: PremiumBillingManager)

suspend fun SubscriptionsQuery.invoke() =
  ProductDetailsQuery("subs", billing).invoke()
