/*
 * Fetches the purchases the billing client holds for one product type, or null when there is no
 * client or the response is not successful.
 */
package app.catalog

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync

class ProductDetailsQuery(val productType: String?, val billing: PremiumBillingManager)

suspend fun ProductDetailsQuery.invoke(): List<Purchase>? {
  /**
   * Throws IllegalArgumentException on a null type, and smart-casts productType to non-null for
   * setProductType.
   */
  requireNotNull(productType) { "Product type must be set" }
  val params = QueryPurchasesParams.newBuilder().setProductType(productType).build()
  val result = billing.billingClient?.queryPurchasesAsync(params)
  // Only a successful response (code 0) yields the purchases
  return result?.takeIf { it.billingResult.responseCode == 0 }?.purchasesList
}
