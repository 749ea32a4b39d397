/*
 * Stand-in for Google Play Billing (com.android.billingclient:billing, not served by the registries).
 * The client connects at once, answers product details for the asked ids from the data file
 * billing_products.json on the class path (stubs/), and always answers "not purchased": purchase
 * queries return no purchases and launchBillingFlow ends with USER_CANCELED through the listener.
 */
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    object ConnectionState {
        const val DISCONNECTED = 0
        const val CONNECTING = 1
        const val CONNECTED = 2
        const val CLOSED = 3
    }

    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_UNAVAILABLE = 2
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_UNAVAILABLE = 4
        const val DEVELOPER_ERROR = 5
        const val ERROR = 6
        const val ITEM_ALREADY_OWNED = 7
        const val ITEM_NOT_OWNED = 8
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null
        private var pendingPurchases: PendingPurchasesParams? = null

        fun setListener(listener: PurchasesUpdatedListener): Builder = apply { this.listener = listener }

        fun enablePendingPurchases(params: PendingPurchasesParams): Builder = apply { pendingPurchases = params }

        fun build(): BillingClient {
            // As in the library: a listener and pending purchases are required.
            requireNotNull(listener) { "Please provide a valid listener for purchases updates." }
            requireNotNull(pendingPurchases) { "Pending purchases for one-time products must be supported." }
            return BillingClient(listener)
        }
    }

    var connectionState: Int = ConnectionState.DISCONNECTED
        private set

    val isReady: Boolean
        get() = connectionState == ConnectionState.CONNECTED

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * The listener hears the result at once, inside this call, unlike Play Billing, which binds to
     * the Play Store service and answers later; onBillingServiceDisconnected is never called here.
     */
    fun startConnection(listener: BillingClientStateListener) {
        if (connectionState == ConnectionState.CLOSED) {
            listener.onBillingSetupFinished(result(BillingResponseCode.DEVELOPER_ERROR, "Client is already closed"))
            return
        }
        connectionState = ConnectionState.CONNECTED
        listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""))
    }

    fun endConnection() {
        connectionState = ConnectionState.CLOSED
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        if (!isReady) {
            listener.onProductDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"), mutableListOf())
            return
        }
        val catalog = catalog()
        // Only products of the asked id and type are answered; unknown ids are left out.
        val details = params.productList.mapNotNull { product ->
            catalog[product.productId]?.takeIf { it.productType == product.productType }
        }
        listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), details.toMutableList())
    }

    /**
     * Answers at once with an empty list, unlike Play Billing, which returns the account's owned
     * purchases of the asked type.
     */
    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        if (!isReady) {
            listener.onQueryPurchasesResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"), mutableListOf())
            return
        }
        // Nothing is ever purchased.
        listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), ownedPurchases(params.productType).toMutableList())
    }

    fun queryPurchaseHistoryAsync(params: QueryPurchaseHistoryParams, listener: PurchaseHistoryResponseListener) {
        if (!isReady) {
            listener.onPurchaseHistoryResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"), null)
            return
        }
        // Nothing was ever bought, so the history of every type is empty.
        listener.onPurchaseHistoryResponse(result(BillingResponseCode.OK, ""), mutableListOf())
    }

    /**
     * No purchase sheet is shown and the activity is unused, unlike Play Billing, which opens the
     * Play purchase screen over it. The OK returned means only that the flow started; the
     * USER_CANCELED reaches the listener only when the main looper runs the posted message.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!isReady) return result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected")
        val productDetails = params.productDetailsParamsList.firstOrNull()?.productDetails
            ?: return result(BillingResponseCode.DEVELOPER_ERROR, "No product details")
        if (catalog()[productDetails.productId] == null) {
            return result(BillingResponseCode.ITEM_UNAVAILABLE, "Unknown product ${productDetails.productId}")
        }
        // The purchase sheet is "closed" by the user: the listener hears USER_CANCELED, never a purchase.
        mainHandler.post {
            listener?.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "User canceled"), null)
        }
        return result(BillingResponseCode.OK, "")
    }

    /**
     * Does not check isReady, unlike the library, which answers SERVICE_DISCONNECTED when not
     * connected; with no owned purchases every token gets ITEM_NOT_OWNED.
     */
    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val known = ownedPurchases(ProductType.SUBS).any { it.purchaseToken == params.purchaseToken } ||
            ownedPurchases(ProductType.INAPP).any { it.purchaseToken == params.purchaseToken }
        listener.onAcknowledgePurchaseResponse(
            if (known) result(BillingResponseCode.OK, "") else result(BillingResponseCode.ITEM_NOT_OWNED, "No such purchase")
        )
    }

    /** The purchases of a type that the account owns: always none. */
    private fun ownedPurchases(@Suppress("UNUSED_PARAMETER") productType: String): List<Purchase> = emptyList()

    private fun result(code: Int, message: String) =
        BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build()

    companion object {
        // The context is ignored here, while the library uses it to reach the Play Store service.
        @JvmStatic
        fun newBuilder(@Suppress("UNUSED_PARAMETER") context: Context): Builder = Builder()

        /** The store's catalog, read once from billing_products.json: product id to details. */
        private val catalogCache: Map<String, ProductDetails> by lazy {
            val text = BillingClient::class.java.getResourceAsStream("/billing_products.json")
                ?.bufferedReader()?.use { it.readText() } ?: return@lazy emptyMap()
            val products = JSONObject(text).getJSONArray("products")
            (0 until products.length()).map { ProductDetails.fromJson(products.getJSONObject(it)) }
                .associateBy { it.productId }
        }

        private fun catalog() = catalogCache
    }
}

class BillingResult {
    var responseCode: Int = BillingClient.BillingResponseCode.ERROR
        private set
    var debugMessage: String = ""
        private set

    override fun toString(): String = "Response Code: $responseCode, Debug Message: $debugMessage"

    class Builder internal constructor() {
        private var responseCode = BillingClient.BillingResponseCode.ERROR
        private var debugMessage = ""
        fun setResponseCode(responseCode: Int): Builder = apply { this.responseCode = responseCode }
        fun setDebugMessage(debugMessage: String): Builder = apply { this.debugMessage = debugMessage }
        fun build(): BillingResult = BillingResult().also {
            it.responseCode = responseCode
            it.debugMessage = debugMessage
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: MutableList<ProductDetails>)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>)
}

fun interface PurchaseHistoryResponseListener {
    fun onPurchaseHistoryResponse(billingResult: BillingResult, purchaseHistoryRecordList: MutableList<PurchaseHistoryRecord>?)
}

class PurchaseHistoryRecord(val originalJson: String, val signature: String)

class PurchaseHistoryResult(val billingResult: BillingResult, val purchaseHistoryRecordList: List<PurchaseHistoryRecord>?)

class QueryPurchaseHistoryParams private constructor(val productType: String) {
    class Builder internal constructor() {
        private var productType: String? = null
        fun setProductType(productType: String): Builder = apply { this.productType = productType }
        fun build(): QueryPurchaseHistoryParams =
            QueryPurchaseHistoryParams(requireNotNull(productType) { "Product type must be set" })
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

class PendingPurchasesParams private constructor(val oneTimeProductsEnabled: Boolean) {
    class Builder internal constructor() {
        private var oneTime = false
        fun enableOneTimeProducts(): Builder = apply { oneTime = true }
        fun build(): PendingPurchasesParams = PendingPurchasesParams(oneTime)
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}

class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {
    class Builder internal constructor() {
        private var token: String? = null
        fun setPurchaseToken(purchaseToken: String): Builder = apply { token = purchaseToken }
        fun build(): AcknowledgePurchaseParams =
            AcknowledgePurchaseParams(requireNotNull(token) { "Purchase token must be set" })
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}

class QueryProductDetailsParams private constructor(val productList: List<Product>) {
    class Product private constructor(val productId: String, val productType: String) {
        class Builder internal constructor() {
            private var productId: String? = null
            private var productType: String? = null
            fun setProductId(productId: String): Builder = apply { this.productId = productId }
            fun setProductType(productType: String): Builder = apply { this.productType = productType }
            fun build(): Product = Product(
                requireNotNull(productId) { "Product id must be provided." },
                requireNotNull(productType) { "Product type must be provided." },
            )
        }

        companion object {
            @JvmStatic
            fun newBuilder(): Builder = Builder()
        }
    }

    class Builder internal constructor() {
        private var productList: List<Product> = emptyList()
        fun setProductList(productList: List<Product>): Builder = apply { this.productList = productList }
        fun build(): QueryProductDetailsParams {
            require(productList.isNotEmpty()) { "Product list cannot be empty." }
            return QueryProductDetailsParams(productList)
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}

class QueryPurchasesParams private constructor(val productType: String) {
    class Builder internal constructor() {
        private var productType: String? = null
        fun setProductType(productType: String): Builder = apply { this.productType = productType }
        fun build(): QueryPurchasesParams =
            QueryPurchasesParams(requireNotNull(productType) { "Product type must be set" })
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}

class BillingFlowParams private constructor(val productDetailsParamsList: List<ProductDetailsParams>) {
    class ProductDetailsParams private constructor(val productDetails: ProductDetails, val offerToken: String?) {
        class Builder internal constructor() {
            private var productDetails: ProductDetails? = null
            private var offerToken: String? = null
            fun setProductDetails(productDetails: ProductDetails): Builder = apply { this.productDetails = productDetails }
            fun setOfferToken(offerToken: String): Builder = apply { this.offerToken = offerToken }
            fun build(): ProductDetailsParams =
                ProductDetailsParams(requireNotNull(productDetails) { "ProductDetails is required" }, offerToken)
        }

        companion object {
            @JvmStatic
            fun newBuilder(): Builder = Builder()
        }
    }

    class Builder internal constructor() {
        private var list: List<ProductDetailsParams> = emptyList()
        fun setProductDetailsParamsList(list: List<ProductDetailsParams>): Builder = apply { this.list = list }
        fun build(): BillingFlowParams {
            require(list.isNotEmpty()) { "Details of the products must be provided." }
            return BillingFlowParams(list)
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}

class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)

class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)
