/*
 * Shows the premium plan screen and wires it to the purchase view model. onCreate inflates the
 * purchase layout, checks that each required child view exists with the expected type, and wraps
 * them in a binding. It then registers the view model's billing manager as a lifecycle observer
 * and sets up the backdrop slider, click handlers and the subscription list. The stored premium
 * status is read synchronously into an initial Subscription and pushed into viewModel.state, which
 * the activity observes. Two coroutines collect further updates, and viewModel.start() runs only
 * after all of this is in place.
 */
package ixvelio.app.valvotec.screen.premium

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import base.BaseActivity
import base.BaseViewModel
import app.catalog.PremiumBillingManager
import app.codec.PlanSelectedCallback
import com.facebook.appevents.n_2
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import config.AppContext
import databinding.PremiumPlanBinding
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.premium.BackdropPageChangeListener
import app.premium.BackdropSliderAdapter
import app.premium.ObserverWrapper
import app.premium.PlanType
import app.premium.PremiumPlanClickListener
import app.premium.PremiumPlanCollector2
import app.premium.PremiumPlanStateHandler
import app.premium.PremiumPurchaseViewModel
import app.premium.Subscription
import app.premium.SubscriptionAdapter
import app.premium.collectSubscriptionStatus
import util.PreferencesUtils
import prefs.isPremiumUser
import ixvelio.app.valvotec.R
import utils.BooleanUtils as ViewLookup

class PremiumPlanActivity : BaseActivity() {
    lateinit var binding: PremiumPlanBinding

    lateinit var adapter: SubscriptionAdapter

    /**
     * Thread safety is off, so this must only be read on the main thread. ViewModelProvider
     * returns the same instance to this activity across configuration changes, and the Factory is
     * used only when that instance is first created.
     */
    val viewModel: PremiumPurchaseViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(
            this,
            PremiumPurchaseViewModel.Factory()
        )[PremiumPurchaseViewModel::class.java]
    }

    /**
     * Hands BaseActivity the same instance this screen uses.
     */
    override fun getBaseViewModel(): BaseViewModel = viewModel

    /**
     * The view model's billing manager, taken on first use, when it is registered as a lifecycle
     * observer in onCreate.
     */
    private val lifecycleObserver: PremiumBillingManager by lazy {
        viewModel.billingManager
    }

    /**
     * The event is logged after super.onBackPressed(), so it is sent even when that call finishes
     * the activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        Bundle().let { bundle ->
            Firebase.analytics.logEvent("PREMIUM_PLAN_CLICK_BACK", bundle)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the launching intent has no "source" extra, the event records an empty string.
        Bundle().let { bundle ->
            bundle.putAll(bundleOf("source" to intent.getStringExtra("source").orEmpty()))
            Firebase.analytics.logEvent("PREMIUM_PLAN_LAUNCH", bundle)
        }
        // Inflated with no parent and not attached. The root must be a CoordinatorLayout, or the
        // cast when building the binding throws ClassCastException.
        val view = layoutInflater.inflate(R.layout.activity_premium_purchase, null, false)

        // Every view of the layout must be present, as in generated view binding code.
        fun requireChild(id: Int): View = ViewLookup.findChildViewById(id, view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(id)
            )

        val pager = requireChild(R.id.backdropPager) as ViewPager2
        val sliderIndicator = requireChild(R.id.backdropSliderIndicator) as LinearLayout
        val bottomContainer = requireChild(R.id.bottom_container) as FrameLayout
        val btnSubscribe = requireChild(R.id.btnSubscribe) as AppCompatButton
        val feedback = requireChild(R.id.feedback) as TextView
        val groupNotPurchased = requireChild(R.id.groupNotPurchased) as LinearLayout
        val groupPurchased = requireChild(R.id.groupPurchased) as LinearLayout
        val ibClose = requireChild(R.id.ibClose) as ImageView
        // These lookups, and the title ones below, are kept only to check that the view is present
        // and has the right type; the results are not stored in the binding.
        requireChild(R.id.ivCheck1Icon) as AppCompatImageView
        requireChild(R.id.ivProLogo) as ImageView
        requireChild(R.id.layoutPremiumContent) as LinearLayout
        requireChild(R.id.layoutPremiumContent2) as LinearLayout
        requireChild(R.id.layoutPremiumContent3) as LinearLayout
        val rvSubscription = requireChild(R.id.rvSubscription) as RecyclerView
        val scrollView = requireChild(R.id.scrollView) as NestedScrollView
        val tvAutoRenew = requireChild(R.id.tvAutoRenew) as TextView
        val tvCurrentSubscription = requireChild(R.id.tvCurrentSubscription) as TextView
        val tvDivider = requireChild(R.id.tvDivider) as TextView
        val tvNextBillingDate = requireChild(R.id.tvNextBillingDate) as TextView
        requireChild(R.id.tvPremiumSubTitle) as TextView
        requireChild(R.id.tvPremiumTitle) as TextView
        val tvPurchaseGuideline = requireChild(R.id.tvPurchaseGuideline) as TextView
        val tvSubscriptionAction = requireChild(R.id.tvSubscriptionAction) as TextView
        val tvTermAndPolicy = requireChild(R.id.tvTermAndPolicy) as TextView
        val tvViewDetail = requireChild(R.id.tv_view_detail) as TextView
        // Arguments are positional, so their order must match PremiumPlanBinding's constructor
        // parameters.
        binding = PremiumPlanBinding(
            view as CoordinatorLayout,
            pager,
            sliderIndicator,
            bottomContainer,
            btnSubscribe,
            feedback,
            groupNotPurchased,
            groupPurchased,
            ibClose,
            rvSubscription,
            scrollView,
            tvAutoRenew,
            tvCurrentSubscription,
            tvDivider,
            tvNextBillingDate,
            tvPurchaseGuideline,
            tvSubscriptionAction,
            tvTermAndPolicy,
            tvViewDetail
        )
        // Lets the layout draw under a transparent status bar instead of a translucent one.
        window.run {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            statusBarColor = Color.TRANSPARENT
        }
        // This first touch of the lazy property reads viewModel.billingManager.
        lifecycle.addObserver(lifecycleObserver)
        // The list is replaced with the two backdrop drawables, and notifyDataSetChanged() is
        // called before the adapter is attached to the pager.
        val slideAdapter = BackdropSliderAdapter().apply {
            backdrops = emptyList()
            backdrops = arrayOf(
                R.drawable.bg_premium_image_1,
                R.drawable.bg_premium_image_2,
            ).toList()
            notifyDataSetChanged()
        }
        binding.pager.adapter = slideAdapter
        // The listener gets both the activity and the same adapter instance that feeds the pager.
        binding.pager.registerOnPageChangeCallback(
            BackdropPageChangeListener(this, slideAdapter)
        )
        // The second argument tells apart the views sharing this listener class: 0 for subscribe,
        // 1 for close, 2 for terms and policy.
        binding.btnSubscribe.setOnClickListener(PremiumPlanClickListener(this, 0))
        setContentView(binding.root)
        binding.ibClose.setOnClickListener(PremiumPlanClickListener(this, 1))
        // The lateinit adapter is assigned here, before the RecyclerView receives it and before
        // any state update can reach it.
        adapter = SubscriptionAdapter(PlanSelectedCallback(this))

        binding.tvTermAndPolicy.setOnClickListener(PremiumPlanClickListener(this, 2))

        // PremiumPlanStateHandler is also keyed by index: 0 for feedback, 1 for view detail, and 2
        // for the state observer below.
        n_2.setOnSingleClickListener(binding.feedback, PremiumPlanStateHandler(this, 0))
        n_2.setOnSingleClickListener(binding.tvViewDetail, PremiumPlanStateHandler(this, 1))
        binding.rvSubscription.adapter = adapter
        LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL,
            false
        ).also { layoutManager -> binding.rvSubscription.layoutManager = layoutManager }
        // Runs in lifecycleScope, so the collection is cancelled when the activity is destroyed.
        lifecycleScope.launch(block = PremiumPlanCollector2(viewModel, this))
        // Bound to this activity's lifecycle, so values are delivered only while the activity is
        // at least started.
        viewModel.state.observe(this, ObserverWrapper(0, PremiumPlanStateHandler(this, 2)))

        // The initial plan is read synchronously from the stored premium status.
        val subscription = if (runBlocking(EmptyCoroutineContext) { isPremiumUser() }) {
            // For a Pro user, the lifetime flag comes from the "snap_edit" preferences and
            // defaults to false. A missing SUBSCRIPTION_TYPE becomes an empty string in both
            // branches.
            Subscription(
                PlanType.PRO,
                PreferencesUtils.getString(AppContext.get(), "SUBSCRIPTION_TYPE") ?: "",
                AppContext.get().getSharedPreferences("snap_edit", MODE_PRIVATE)
                    .getBoolean("IS_LIFETIME", false)
            )
        } else {
            // The Standard plan is built without the lifetime argument.
            Subscription(
                PlanType.STANDARD,
                PreferencesUtils.getString(AppContext.get(), "SUBSCRIPTION_TYPE") ?: ""
            )
        }
        // The observer is already registered, so it receives this value once the activity starts.
        viewModel.state.value = subscription

        // Runs in the view model's scope, so the coroutine is cancelled when the view model is
        // cleared, not when the activity is destroyed.
        viewModel.viewModelScope.launch { collectSubscriptionStatus(viewModel) }
        // Started last, after the observers, collectors and initial state are all set.
        viewModel.start()
    }

    companion object {
        /**
         * Exposed to Java as a plain static field rather than through a getter.
         */
        @JvmField
        val INITIAL_STATE = 0
    }
}
