/*
 * Keeps one Play Billing connection and publishes the plans and the user's purchases through state
 * flows that other code can observe. connectBilling opens or reuses a single BillingClient, and
 * the query helpers at the bottom call it before they query. onCreate and registerListener both
 * start loading. Purchases arrive from the client listener (onPurchasesUpdated) or from a
 * subscription query, and both pass through handlePurchases, which starts acknowledging bought,
 * unacknowledged items before it publishes the list. getProgressPercent waits for the first
 * non-null plan list and caches the largest offer discount.
 */
package app.catalog

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import auth.token.SubscriptionRepository
import app.model.BillingPlan
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import logging.AppLogger
import kotlin.coroutines.resume

class PremiumBillingManager(
    val context: Context,
    remoteConfig: RemoteConfig,
    val subscriptionRepository: SubscriptionRepository,
) : DefaultLifecycleObserver,
    PurchasesUpdatedListener {
    /**
     * The supervisor job keeps one failed launched coroutine, such as an acknowledgement or an
     * emission, from cancelling the others, and the work runs off the main thread.
     */
    val scope =
        CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Stays null until the first query or listener callback publishes. handlePurchases also
     * re-emits null when it is given a null list.
     */
    val purchasesFlow = MutableStateFlow<List<Purchase>?>(null)
    val productDetailsFlow = MutableStateFlow<List<BillingPlan>?>(null)
    val loadingFlow = MutableStateFlow(false)
    /**
     * True while startConnection is pending, so a caller that arrives during an attempt waits for
     * it to end instead of starting its own.
     */
    private val isRetryingFlow = MutableStateFlow(false)
    /**
     * Built by connectBilling, and rebuilt there when it is null or CLOSED. onDestroy clears it.
     */
    var billingClient: BillingClient? = null

    override fun onCreate(owner: LifecycleOwner) {
        // Loads the plans first, then only the subscription purchases. It runs in the owner's
        // lifecycle scope, so the work is cancelled when that lifecycle is destroyed.
        owner.lifecycleScope.launch {
            updatePurchases()
            handlePurchases(queryPurchases(BillingClient.ProductType.SUBS)?.purchasesList)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Only a ready client is ended and dropped. A client that is still connecting is kept, and
        // a later connectBilling reuses it unless it has become CLOSED.
        if (isBillingReady()) {
            billingClient?.endConnection()
            billingClient = null
        }
    }

    /**
     * After the first computation the cached value is returned, with -1 meaning not computed yet.
     * Otherwise the call suspends until productDetailsFlow holds a non-null list. Example: base
     * 10,000,000 micros and offer 7,000,000 give 3,000,000 / 10,000,000 * 100 = 30.
     */
    suspend fun getProgressPercent(): Int = if (progressPercent != -1) progressPercent
    else {
        val cachedTemplates = RemoteConfig.premiumPlans.orEmpty()
        val cachedIds = cachedTemplates.map { it.productId.orEmpty() }.filter(String::isNotEmpty)
        // With no configured product IDs the answer is 0, and the call does not wait on the plan
        // flow.
        if (cachedIds.isEmpty()) {
            progressPercent = 0
            progressPercent
        } else {
            // Highest discount among plans with an offer, never below 0
            progressPercent = productDetailsFlow.filter { it != null }.first()?.run {
                filter {
                    it.hasOffer()
                }.maxOfOrNull {
                    // A missing pricing phase counts as 0 micros.
                    val basePrice = it.basePricingPhase()?.priceAmountMicros ?: 0L
                    val offerPrice = it.offerPricingPhase()?.priceAmountMicros ?: 0L
                    ((basePrice - offerPrice).toFloat() / (it.basePricingPhase()?.priceAmountMicros ?: 0L) * 100).toInt()
                }?.coerceAtLeast(0)
            } ?: 0
            progressPercent
        }
    }

    private var progressPercent = -1

    internal fun isBillingReady() = billingClient?.isReady == true

    fun isReady() = isBillingReady()

    /** Connects, then loads the plans' product details and the current purchases. */
    suspend fun registerListener() {
        // If there is no connection, neither load starts. Otherwise updatePurchases (which fills
        // productDetailsFlow) and the plan refresh run in parallel on scope.
        if (!connectBilling()) return
        scope.launch { updatePurchases() }
        scope.launch { PlansRefreshLoader(this@PremiumBillingManager).invoke() }
    }

    /**
     * The client calls this with results from the purchase flow, and code 0 is
     * BillingResponseCode.OK. Any other code is logged and sent to analytics with the first
     * product of the first purchase, or with nothing when purchases is null.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        val responseCode = billingResult.responseCode
        if (responseCode == 0) {
            handlePurchases(purchases)
        } else {
            val error = Throwable("onPurchasesUpdated: $responseCode -- ${billingResult.debugMessage}")
            AppLogger.logError(error)
            val productId = purchases?.firstOrNull()?.products?.firstOrNull().orEmpty()
            val bundle = Bundle()
            bundle.putAll(
                bundleOf(
                    "product_id" to productId,
                    "response_code" to responseCode.toString(),
                )
            )
            Firebase.analytics.logEvent("PREMIUM_PLAN_PURCHASED_FAILED", bundle)
        }
    }

    /**
     * Only a non-null list that differs from the published one is acknowledged.
     * acknowledgePurchase only starts each request, and its callback ignores the result, so the
     * emission does not wait for acknowledgements. A null or unchanged list is still re-emitted,
     * and the StateFlow drops it as equal.
     */
    fun handlePurchases(purchases: List<Purchase>?) {
        if (purchases != null && purchases != purchasesFlow.value) {
            scope.launch {
                purchases
                    .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED && !it.isAcknowledged }
                    .forEach { purchase ->
                        billingClient?.acknowledgePurchase(
                            AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.purchaseToken)
                                .build()
                        ) { }
                    }
                purchasesFlow.emit(purchases)
            }
            return
        }
        scope.launch { purchasesFlow.emit(purchases) }
    }

    /**
     * Returns true when the client is ready or setup finishes with OK, and false on a setup error
     * or a disconnect. If the caller is cancelled first, the callbacks find the continuation
     * inactive and skip the resume.
     */
    suspend fun connectBilling(): Boolean {
        // Wait until a connection attempt that is already running has finished
        if (isRetryingFlow.value) {
            isRetryingFlow.filter { !it }.first()
        }
        return suspendCancellableCoroutine { continuation ->
            val client = billingClient
            // A CLOSED client can't be reconnected, so a new one is built with this manager as its
            // purchases listener.
            if (client == null || client.connectionState == BillingClient.ConnectionState.CLOSED) {
                billingClient = BillingClient.newBuilder(context)
                    .setListener(this)
                    .enablePendingPurchases(
                        PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
                    ).build()
            }
            if (billingClient?.isReady == true) {
                continuation.resume(true)
            } else {
                isRetryingFlow.update { true }
                billingClient?.startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        isRetryingFlow.update { false }
                        if (continuation.isActive) {
                            continuation.resume(billingResult.responseCode == BillingClient.BillingResponseCode.OK)
                        }
                    }

                    override fun onBillingServiceDisconnected() {
                        isRetryingFlow.update { false }
                        if (continuation.isActive) {
                            continuation.resume(false)
                        }
                    }
                })
            }
        }
    }

}

        /**
         * This is called from onCreate and registerListener. It tries to connect when the client
         * is not ready, but it loads regardless of the result, then replaces productDetailsFlow
         * with the loaded plans.
         */
        suspend fun PremiumBillingManager.updatePurchases() {
            if (!isBillingReady()) {
                connectBilling()
            }
            // Subscriptions and one-time products of remote PREMIUM_PLANS, each queried with its own type.
            val plans = PurchasePlanLoader(this).invoke()
            productDetailsFlow.update { plans }
        }

        /**
         * An empty ID list returns an empty result without touching the client. The query runs on
         * IO and yields null when there is no client.
         */
        suspend fun PremiumBillingManager.queryProductDetails(
            type: String,
            productIds: ArrayList<String>
        ): ProductDetailsResult? {
            if (productIds.isEmpty()) {
                return ProductDetailsResult(BillingResult(), emptyList())
            }

            val productList = productIds.map { item: String ->
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(item)
                    .setProductType(type)
                    .build()
            }
            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build()
            return withContext(Dispatchers.IO) {
                billingClient?.queryProductDetails(params)
            }
        }

        /**
         * onCreate uses this for subscriptions. It connects if needed, queries on IO and yields
         * null when there is no client.
         */
        private suspend fun PremiumBillingManager.queryPurchases(productType: String): PurchasesResult? {
            if (!isBillingReady()) {
                connectBilling()
            }
            return withContext(Dispatchers.IO) {
                billingClient?.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder()
                        .setProductType(productType)
                        .build()
                )
            }
        }
