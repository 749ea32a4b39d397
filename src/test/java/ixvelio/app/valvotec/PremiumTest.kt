/*
 * Robolectric tests drive the premium plan screen from end to end. Each test builds
 * PremiumPlanActivity with a "source" extra and waits for its four plan rows. It then clicks
 * views, or writes straight into the billing manager's flows, and checks the visible state, the
 * "snap_edit" preferences and the recorded analytics events and user properties. setUp initializes
 * remote config and empties the event list before each test, and tearDown stops Koin after it.
 * waitUntil bridges the asynchronous billing and config work. reportPaidPurchase pushes a purchase
 * into onPurchasesUpdated, which is the only way a paid or pending purchase reaches the screen in
 * these tests.
 */
package ixvelio.app.valvotec

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import java.time.Duration
import app.catalog.PremiumBillingManager
import app.catalog.RemoteConfig
import app.premium.PremiumPurchaseFragment
import app.premium.tier.LoadingDialog
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.FirebaseAnalytics
import ixvelio.app.valvotec.screen.premium.PremiumPlanActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.isPremiumUser
import prefs.savePremiumStatus

@RunWith(RobolectricTestRunner::class)
class PremiumTest {

    /**
     * This is a getter, so each use calls getInstance() again instead of keeping one instance in a
     * field.
     */
    private val analytics get() = FirebaseAnalytics.getInstance()

    @Before
    fun setUp() {
        // The splash screen activates remote config before any screen opens.
        runBlocking { RemoteConfig.initialize() }
        // Without this, events left by an earlier test could satisfy the any/last lookups below.
        analytics.events.clear()
    }

    @After
    fun tearDown() {
        // This ends the Koin context that the activity's setup started, so the next test begins
        // without it.
        stopKoin()
    }

    /**
     * Polls up to 300 rounds, with about 3 seconds of sleep in all. Each round runs pending
     * main-looper tasks and then checks the condition. On timeout it returns silently, so the
     * caller's next assertion is what reports the failure.
     */
    private fun waitUntil(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        // Drains tasks that were posted during the last sleep before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun openPlans(): PremiumPlanActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), PremiumPlanActivity::class.java)
            .putExtra("source", "test")
        // setup() takes the activity through creation to a resumed, visible state, so the binding
        // and its list exist.
        val activity = Robolectric.buildActivity(PremiumPlanActivity::class.java, intent).setup().get()
        // Four rows are expected: three subscriptions and the one-time product, as the first test
        // lists them.
        waitUntil { activity.binding.rvSubscription.childCount == 4 }
        return activity
    }

    private fun PremiumPlanActivity.clickPlan(position: Int) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and !!
        // turns that into an immediate failure.
        binding.rvSubscription.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun PremiumPlanActivity.openDetailSheet(): PremiumPurchaseFragment {
        // The link ignores taps within a second of the last one (and of the clock's start).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        binding.tvViewDetail.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails if the sheet did not open or opened twice.
        return supportFragmentManager.fragments.filterIsInstance<PremiumPurchaseFragment>().single()
    }

    /**
     * isPremiumUser is a suspend call, so it runs under runBlocking from the test thread.
     */
    private fun isPremium() = runBlocking { isPremiumUser() }

    @Test
    fun plansAreListedFromTheStoreForTheRemoteIds() {
        val activity = openPlans()
        // Subscriptions in PREMIUM_PLANS order, then the one-time product.
        assertEquals(
            listOf("valvotec_pro_weekly", "valvotec_pro_yearly", "valvotec_pro_monthly", "valvotec_pro_lifetime"),
            activity.adapter.products.map { it.productId }
        )
        val names = (0 until 4).map {
            // Reads the visible labels from the laid-out children rather than from the adapter
            // data.
            activity.binding.rvSubscription.getChildAt(it).findViewById<TextView>(R.id.tvSubscriptionName).text.toString()
        }
        assertTrue(names.toString(), names[0].startsWith("Weekly") && names[3] == "Lifetime")
        // The best plan (yearly, with a free trial) starts selected.
        assertEquals("valvotec_pro_yearly", activity.adapter.selectedProduct?.productId)
        // The "source" extra given in openPlans must reach the launch event unchanged.
        assertTrue(analytics.events.any { it.first == "PREMIUM_PLAN_LAUNCH" && it.second?.getString("source") == "test" })
    }

    @Test
    fun selectingAPlanChangesThePromptAndTheButtonText() {
        val activity = openPlans()
        // With yearly preselected, the button offers the trial. Lifetime switches it to a one-time
        // purchase text, and monthly switches it to a plain subscription text.
        assertEquals("Start free trial", activity.binding.btnSubscribe.text.toString())
        activity.clickPlan(3)
        assertEquals("valvotec_pro_lifetime", activity.adapter.selectedProduct?.productId)
        assertEquals("Buy once", activity.binding.btnSubscribe.text.toString())
        assertTrue((activity.binding.promptText as TextView).text.toString().startsWith("Pay "))
        activity.clickPlan(2)
        assertEquals("Subscribe", activity.binding.btnSubscribe.text.toString())
    }

    @Test
    fun buyingEndsCancelledAndLeavesTheUserNotPremium() {
        val activity = openPlans()
        // The tap launches the purchase flow with the selected yearly plan. The assertions below
        // expect it to end with USER_CANCELED.
        activity.binding.btnSubscribe.performClick()
        waitUntil { analytics.events.any { it.first == "PREMIUM_PLAN_PURCHASED_FAILED" } }
        val failed = analytics.events.last { it.first == "PREMIUM_PLAN_PURCHASED_FAILED" }.second!!
        // The response code is logged as a string, so the expected constant is converted with
        // toString().
        assertEquals(BillingClient.BillingResponseCode.USER_CANCELED.toString(), failed.getString("response_code"))
        assertFalse(isPremium())
        assertFalse(activity.isFinishing)
        assertEquals(View.VISIBLE, activity.binding.groupNotPurchased.visibility)
        assertEquals(View.GONE, activity.binding.groupPurchased.visibility)
    }

    @Test
    fun restoreQueriesThePurchasesAgainAndFindsNothing() {
        val activity = openPlans()
        val billing = activity.viewModel.billingManager
        // Waits for the store's first answer after the screen opens, so the reset below cannot
        // race it.
        waitUntil { billing.purchasesFlow.value != null }
        // Forget the first answer, so that only a new query can publish one.
        billing.purchasesFlow.value = null
        activity.openDetailSheet().binding.tvSubscriptionAction.performClick()
        waitUntil { billing.purchasesFlow.value != null }
        // An empty list, not null, shows that the restore query ran and found no purchases.
        assertEquals(emptyList<Purchase>(), billing.purchasesFlow.value)
        assertTrue(analytics.events.any { it.first == "PREMIUM_PLAN_CLICK_RESTORE_PURCHASE" })
        assertFalse(isPremium())
    }

    @Test
    fun theLoadingDialogShowsWhileTheStoreIsBusy() {
        val activity = openPlans()
        val billing = activity.viewModel.billingManager
        fun loadingDialog() = activity.supportFragmentManager.fragments.filterIsInstance<LoadingDialog>().singleOrNull()
        // Writing the flow directly simulates a busy store without any billing call.
        billing.loadingFlow.value = true
        waitUntil { loadingDialog()?.dialog?.isShowing == true }
        val dialog = loadingDialog()!!.requireView()
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.vSpinner).visibility)
        // Without a title the label stays hidden.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.vContent).visibility)
        billing.loadingFlow.value = false
        waitUntil { loadingDialog() == null }
        // Repeats the check because waitUntil does not fail on timeout.
        assertEquals(null, loadingDialog())
    }

    @Test
    fun manageOpensTheStoredManagementUrlWhenPurchased() {
        val activity = openPlans()
        // Simulates a paid yearly subscription, which switches the screen to its purchased group.
        reportPaidPurchase(activity.viewModel.billingManager, "valvotec_pro_yearly")
        waitUntil { activity.binding.groupPurchased.visibility == View.VISIBLE }
        assertEquals("Manage subscription", activity.binding.tvSubscriptionAction.text.toString())
        activity.binding.tvSubscriptionAction.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        // The expected address carries the purchased product id and the app's package as query
        // parameters.
        assertEquals(
            "https://play.google.com/store/account/subscriptions?sku=valvotec_pro_yearly&package=ixvelio.app.valvotec",
            started.dataString
        )
    }

    @Test
    fun theCountryCodeFromIpinfoIsStored() {
        // Starts the local servers that answer the country lookup before the screen opens.
        stubs.StubServers.start()
        // Every stored value read in these tests lives in the "snap_edit" preferences file.
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
        openPlans()
        waitUntil { prefs.getString("COUNTRY_CODE", null) != null }
        // The stand-in's loopback caller sends no Accept-Language, so it answers its fixed code.
        assertEquals("US", prefs.getString("COUNTRY_CODE", null))
    }

    @Test
    fun termsOpenTheTermsUrl() {
        val activity = openPlans()
        activity.binding.tvTermAndPolicy.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(activity.getString(R.string.terms_and_policy_url), started.dataString)
    }

    @Test
    fun aPaidPurchaseIsSavedAsPremiumAndShowsThePurchasedState() {
        val activity = openPlans()
        reportPaidPurchase(activity.viewModel.billingManager, "valvotec_pro_yearly")
        // Both the saved status and the view change happen asynchronously, so the test waits for
        // both.
        waitUntil { isPremium() && activity.binding.groupPurchased.visibility == View.VISIBLE }
        assertTrue(isPremium())
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
        // "tok-paid" is the token that reportPaidPurchase writes into the purchase JSON.
        assertEquals("tok-paid", prefs.getString("PURCHASE_TOKEN", null))
        // The saved expiry must lie after the current time.
        assertTrue(prefs.getLong("SUBSCRIPTION_EXPIRED_AT", 0L) > System.currentTimeMillis())
        assertEquals(View.VISIBLE, activity.binding.groupPurchased.visibility)
        assertEquals(View.GONE, activity.binding.groupNotPurchased.visibility)
        // The activity reports RESULT_OK to its caller once the purchase is recorded.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("true", analytics.userProperties["is_premium"])
    }

    @Test
    fun aStoredPremiumStateIsRevokedWhenTheStoreReportsNoPurchase() {
        // Premium is stored before the screen opens. The store's empty answer must then clear it.
        runBlocking { savePremiumStatus(true) }
        val activity = openPlans()
        waitUntil { !isPremium() }
        assertFalse(isPremium())
        assertEquals(View.VISIBLE, activity.binding.groupNotPurchased.visibility)
    }

    @Test
    fun aPendingPurchaseDoesNotMakeTheUserPremium() {
        val activity = openPlans()
        // The store's first answer (no purchase) is saved first.
        waitUntil { analytics.userProperties.containsKey("is_premium") }
        // Clearing here means the next is_premium value can only come from the pending purchase.
        analytics.userProperties.clear()
        reportPaidPurchase(activity.viewModel.billingManager, "valvotec_pro_yearly", pending = true)
        waitUntil { analytics.userProperties.containsKey("is_premium") }
        assertEquals("false", analytics.userProperties["is_premium"])
        assertFalse(isPremium())
        assertFalse(activity.isFinishing)
    }
}

/** Test only: plays the store's answer to a paid purchase flow (the stand-in itself never reports one). */
private fun reportPaidPurchase(billing: PremiumBillingManager, productId: String, pending: Boolean = false) {
    // Builds purchase JSON for one product with a fixed token and the current time. The pending
    // flag picks purchaseState 4, and otherwise 0.
    val json = """{"productId":"$productId","packageName":"ixvelio.app.valvotec","purchaseToken":"tok-paid",""" +
        """"purchaseTime":${System.currentTimeMillis()},"purchaseState":${if (pending) 4 else 0},"acknowledged":false}"""
    // Calls the update listener directly with an OK result and one purchase with a fixed
    // signature, as the billing client would after a purchase flow.
    billing.onPurchasesUpdated(
        BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
        mutableListOf(Purchase(json, "sig"))
    )
}
