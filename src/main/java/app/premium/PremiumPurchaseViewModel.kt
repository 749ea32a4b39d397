/*
 * Drives the premium purchase screen by launching Play Billing flows for a chosen plan and turning
 * a pair of purchases and plans into published plans, a PRO or STANDARD subscription state and
 * purchase events. Construction starts two coroutines: one runs a country code load on the IO
 * dispatcher, the other runs collectLoadingFlow with the billing manager and this model.
 * onSubscriptionStatus calls savePurchaseDetails, which writes the lifetime flag, subscription
 * type, management link, token and an expiry time to preferences. While that expiry lies ahead,
 * savePurchaseDetails also schedules a timed coroutine. Launch attempts and failures go to
 * Firebase Analytics, and failures also go to the logger.
 */
package app.premium

import android.app.Activity
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.model.BillingPlan
import app.catalog.ClearTemplateCacheContinuation
import app.catalog.PlansRefreshLoader
import app.catalog.PremiumBillingManager
import app.catalog.invoke
import utils.BooleanUtils
import config.AppContext
import logging.AppLogger as LogService
import util.PreferencesUtils
import auth.token.SubscriptionRepository
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import prefs.isPremiumUser
import org.joda.time.Period
import ixvelio.app.valvotec.error.PurchaseFailedException
import ixvelio.app.valvotec.screen.backgroundgeneration.ImageProcessingViewModel
import java.util.Calendar
import java.util.Date

class PremiumPurchaseViewModel(
    val billingManager: PremiumBillingManager,
    subscriptionRepository: SubscriptionRepository,
) : ImageProcessingViewModel(billingManager) {

    /** Builds the view model with the billing manager and repository that Koin holds. */
    class Factory : ViewModelProvider.Factory {
        /**
         * The cast is not checked, so a request for another class is not caught here; both
         * constructor arguments are resolved by type from Koin's global context.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            PremiumPurchaseViewModel(GlobalContext.get().get(), GlobalContext.get().get()) as T
    }

    /** The plan the user holds, shown by the screen (groupPurchased / groupNotPurchased). */
    val state = MutableLiveData<Subscription>()

    /**
     * Holds the plans from the latest onSubscriptionStatus call, typed as Any; it is empty until
     * the first call.
     */
    val products = MutableStateFlow(emptyList<Any>())
    /**
     * Receives the list of owned purchase and plan pairs when a purchase turns a non-premium user
     * premium.
     */
    val events = MutableLiveData<Any>()

    /**
     * A rendezvous channel, so send in onSubscriptionStatus suspends until a receiver takes the
     * purchases.
     */
    val purchaseEvents = Channel<Any>()

    val loadingState: MutableStateFlow<LoadingState> = MutableStateFlow(LoadingState.HideLoading)

    /**
     * Both coroutines run in viewModelScope and are cancelled when the model is cleared.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) { CountryCodeLoader(subscriptionRepository).load() }
        viewModelScope.launch { collectLoadingFlow(billingManager, this@PremiumPurchaseViewModel) }
    }

    fun purchasePlan(
        activity: Activity,
        billingPlan: BillingPlan,
    ) {
        // Without product details the method returns before any analytics event or billing call.
        val productDetails = billingPlan.productDetails ?: return
        val productId = billingPlan.productId()
        val bundle = Bundle()
        bundle.putAll(bundleOf("product_id" to productId))
        Firebase.analytics.logEvent("PREMIUM_PLAN_PURCHASING", bundle)

        val productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
        // Only non-lifetime plans get an offer token; if a plan has no offer details, the token
        // falls back to an empty string.
        if (!billingPlan.isLifetime()) {
            val offerDetails: ProductDetails.SubscriptionOfferDetails? = billingPlan.offerDetails
            val offerToken = offerDetails?.offerToken ?: ""
            productDetailsParamsBuilder.setOfferToken(offerToken)
        }
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productDetailsParamsBuilder.build()))
            .build()
        val billingClientManager = billingManager
        // When the client is not ready, the code logs the error, starts a reconnect in the
        // manager's own scope without waiting, and builds a result with code -1, so the failure
        // branch below still reports it.
        val billingResult: BillingResult =
            if (!billingClientManager.isReady()) {
                val exception = Exception(
                    "launchBillingFlow: BillingClient is not ready",
                )
                val logger = LogService.logger
                logger.tag("LogService")
                logger.error(exception, "launchBillingFlow")
                val reconnect = ClearTemplateCacheContinuation(
                    billingClientManager,
                )
                billingClientManager.scope.launch { reconnect() }
                BillingResult.newBuilder()
                    .setResponseCode(-1)
                    .setDebugMessage("BillingClient is not ready")
                    .build()
            } else {
                val billingClient = billingClientManager.billingClient!!
                billingClient.launchBillingFlow(activity, billingFlowParams)
            }
        // Zero is the billing OK code and only means the flow was launched; the purchase outcome
        // is not handled in this method.
        if (billingResult.responseCode != 0) {
            val purchaseFailedException = PurchaseFailedException(
                "Unable to purchase product " + billingPlan.productId() +
                    ", error: " + billingResult.debugMessage,
            )
            LogService.logger.recordException(purchaseFailedException)
            val failedProductId = billingPlan.productId()
            val responseCode = billingResult.responseCode
            val bundle2 = Bundle()
            bundle2.putAll(
                bundleOf(
                    "product_id" to failedProductId,
                    "response_code" to responseCode.toString(),
                ),
            )
            Firebase.analytics.logEvent("PREMIUM_PLAN_PURCHASED_FAILED", bundle2)
        }
    }

    /** Restore: queries the subscriptions and one-time purchases again and handles them. */
    fun loadPlans() {
        // Runs in viewModelScope, so the refresh stops if the model is cleared first.
        viewModelScope.launch { PlansRefreshLoader(billingManager).invoke() }
    }

    /**
     * One pair of purchases and plans from the billing manager: publishes the plans, saves the
     * first owned plan (or none) as the premium state, and reports a purchase that made the user
     * premium to the screen.
     */
    suspend fun onSubscriptionStatus(status: Pair<List<Purchase>, List<BillingPlan>>) {
        val (purchases, plans) = status
        products.value = plans
        // This is read before the purchase details are saved, so the events below fire only on a
        // change from non-premium to premium.
        val wasPremium = isPremiumUser()
        val owned = matchPurchases(purchases, plans)
        savePurchaseDetails(owned.firstOrNull())
        val plan = owned.firstOrNull()?.second
        // Only the first owned purchase counts. If that purchase has no matching plan, the state
        // stays STANDARD with an empty type, although the events below still fire.
        state.value = if (plan != null) {
            Subscription(PlanType.PRO, plan.subscriptionType(), plan.isLifetime())
        } else {
            Subscription(PlanType.STANDARD, "")
        }
        if (owned.isNotEmpty() && !wasPremium) {
            events.value = owned
            purchaseEvents.send(owned.map { it.first })
        }
    }

    /** Asks the store again for the plans and purchases, e.g. once a subscription has expired. */
    fun refreshState() {
        // This re-registers the billing listener inside viewModelScope rather than querying
        // directly.
        viewModelScope.launch { billingManager.registerListener() }
    }


    /**
     * A null argument still writes false for IS_LIFETIME, an empty type, an empty token and a link
     * with empty sku and package, and it skips the expiry step.
     */
    fun savePurchaseDetails(purchaseDetails: Pair<Purchase?, BillingPlan?>?) {
        viewModelScope.launch(block = PremiumStatusLambda(purchaseDetails))
        val isLifetime = purchaseDetails?.second?.isLifetime()
        val lifetime = BooleanUtils.isTrue(isLifetime)
        AppContext.get().getSharedPreferences("snap_edit", 0)
            .edit().putBoolean("IS_LIFETIME", lifetime).apply()
        val subscriptionType = purchaseDetails?.second?.subscriptionType().orEmpty()
        PreferencesUtils.putString(
            AppContext.get(),
            "SUBSCRIPTION_TYPE",
            subscriptionType,
        )

        val str = purchaseDetails?.first?.packageName.orEmpty()
        val str2 = purchaseDetails?.first?.products?.firstOrNull().orEmpty()
        // The sku is the purchase's first product ID, and the package is the purchase's package
        // name.
        val formatted = String.format(
            "https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
            str2,
            str,
        )
        PreferencesUtils.putString(
            AppContext.get(),
            "SUBSCRIPTION_MANAGEMENT_URL",
            formatted,
        )

        val purchaseTime = purchaseDetails?.first?.purchaseTime
        val billingPeriod = purchaseDetails?.second?.billingPeriod()
        val token = purchaseDetails?.first?.purchaseToken
        PreferencesUtils.putString(
            AppContext.get(),
            "PURCHASE_TOKEN",
            token.orEmpty(),
        )
        // The expiry is computed only when both the purchase time and the plan's billing period
        // are known.
        if (purchaseTime != null && billingPeriod != null) {
            val date = Date(purchaseTime)
            val period = try {
                // The period is parsed as an ISO-8601 text such as P1M; if parsing fails, the
                // error is logged and seven days are used instead.
                Period.parse(billingPeriod)
            } catch (e: Exception) {
                val logger = LogService.logger
                logger.tag("LogService")
                logger.error(e, "Unable to parse duration $billingPeriod")
                Period.days(7)
            }
            val instance = Calendar.getInstance()
            instance.time = date
            // Calendar fields 1, 2, 5, 10 and 12 are YEAR, MONTH, DAY_OF_MONTH, HOUR and MINUTE.
            // With P1M, a purchase on 31 January gives 28 or 29 February, because Calendar clamps
            // the day.
            instance.add(1, period.years)
            instance.add(2, period.months)
            instance.add(5, period.days)
            instance.add(10, period.hours)
            instance.add(12, period.minutes)
            val timeInMillis = instance.timeInMillis
            AppContext.get().getSharedPreferences("snap_edit", 0)
                .edit().putLong("SUBSCRIPTION_EXPIRED_AT", timeInMillis).apply()
            // For example, an expiry two hours ahead gives 7,200,000 ms, which is passed to the
            // timed coroutine. A past expiry schedules nothing.
            val remainingMillis = instance.timeInMillis - System.currentTimeMillis()
            if (remainingMillis > 0L) {
                viewModelScope.launch(block = BackdropRestartLambda(remainingMillis, this))
            }
        }
    }
}

/**
 * Pairs each purchase that is not pending with the first plan of its product; the plan is null when
 * no plan matches.
 */
private fun matchPurchases(purchases: List<Purchase>, plans: List<BillingPlan>): List<Pair<Purchase, BillingPlan?>> =
    purchases.filter { it.purchaseState != Purchase.PurchaseState.PENDING }
        .map { purchase -> purchase to plans.firstOrNull { it.productId == purchase.products.firstOrNull() } }
