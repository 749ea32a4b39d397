/*
 * Returns the owned in-app purchases through ProductDetailsQuery with type "inapp", or null.
 */
package app.catalog

import com.android.billingclient.api.Purchase

class InAppProductsQuery(val billing: PremiumBillingManager)

suspend fun InAppProductsQuery.invoke(): List<Purchase>? {
  return ProductDetailsQuery("inapp", billing).invoke()
}
