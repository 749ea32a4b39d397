package app.premium

import com.android.billingclient.api.ProductDetails
import ixvelio.app.valvotec.data.PremiumPlan

/**
 * Orders products as their plans stand in remote PREMIUM_PLANS; products without a plan go last.
 */
class PlanOrderComparator(private val plans: List<PremiumPlan>) : Comparator<ProductDetails> {
    override fun compare(a: ProductDetails, b: ProductDetails): Int = position(a).compareTo(position(b))

    private fun position(product: ProductDetails): Int =
        plans.indexOfFirst { it.productId == product.productId }.let { if (it < 0) Int.MAX_VALUE else it }
}
