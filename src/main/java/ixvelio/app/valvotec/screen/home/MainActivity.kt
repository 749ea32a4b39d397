/*
 * Hosts the home navigation graph behind a bottom bar and routes shared or deep-linked URIs into
 * MainViewModel.sharedUri. setupViews binds the bar to the NavController. It then shows a forced
 * or optional update dialog when the remote version config asks for one, and otherwise runs the
 * deferred start action at once. onNewIntent reuses the same URI routing for intents delivered
 * later. Pending project ids flow from RecentProjectViewModel into MainViewModel. lastUri is the
 * only state kept between calls, so an unchanged launch URI is not forwarded twice.
 */
package ixvelio.app.valvotec.screen.home

import activitybinding.ActivityMainBinding
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.view.Gravity
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import base.BaseActivity
import base.BaseViewModel
import com.dialogbox.codes.ads.Mixroot
import app.catalog.RemoteConfig
import app.premium.tier.CommonDialog
import com.google.android.material.snackbar.Snackbar
import inappupdate.InAppUpdateManager
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lifecycleflow.collectWithLifecycle
import logging.AppLogger
import main.MainViewModel
import mainscreen.actions.MainActivityCleanupCoroutine
import mainscreen.actions.MainActivityConsumer
import mainscreen.actions.MainActivitySupplier
import mainscreen.actions.NavigationListenerCoroutine
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.data.VersionConfig
import ixvelio.app.valvotec.screen.home.project.RecentProjectViewModel
import app.ads2.ConsentFlow

class MainActivity : BaseActivity() {

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the binding must only be touched from one
     * thread; the first read inflates it.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityMainBinding.inflate(layoutInflater) }
    val viewModel: MainViewModel by viewModel()
    val projectViewModel: RecentProjectViewModel by viewModel()
    private val lazyHolder: InAppUpdateManager by inject()
    val startupManager: ConsentFlow by inject()
    /**
     * Built once with empty text and LENGTH_INDEFINITE, so once shown it stays until dismissed;
     * reading it also inflates the binding.
     */
    val snackbar: Snackbar by lazy { Snackbar.make(binding.root, "", Snackbar.LENGTH_INDEFINITE) }
    /**
     * Valid only after setContentView in setupViews; the cast throws if the container is not a
     * NavHostFragment.
     */
    val navController by lazy {
        (supportFragmentManager.findFragmentById(R.id.mainFragmentContainerView) as NavHostFragment).navController
    }
    /**
     * Returns the same injected instance as lazyHolder.
     */
    val inAppUpdateManager: InAppUpdateManager by lazy { lazyHolder }

    /**
     * Last query-parameter URI forwarded by handleExternalUri; stream extras are not recorded
     * here.
     */
    private var lastUri: Uri? = null

    val isOnProjectPage: Boolean
        get() = navController.currentDestination?.id == R.id.projectFragment

    override fun observeViewModel() {
        super.observeViewModel()
        // Each pendingIds emission is passed to MainViewModel.updateProjectState while this
        // activity's lifecycle allows collection.
        collectWithLifecycle(projectViewModel.pendingIds, this) { projectState ->
            viewModel.updateProjectState(projectState)
        }
        collectWithLifecycle(viewModel.projects, this) { MainActivityConsumer(this, 1)(it) }
        collectWithLifecycle(projectViewModel.toastMessage, this) { message ->
            Toast.makeText(this@MainActivity, message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun setupViews() {
        setContentView(binding.rootLayout)
        // A null tint list makes the bar draw menu icons in their own colours instead of tinting
        // them.
        binding.navView.itemIconTintList = null
        // A tab selection navigates to the destination whose id matches the menu item id, and the
        // returned boolean decides whether the item shows as selected.
        binding.navView.setOnItemSelectedListener { item ->
            NavigationUI.onNavDestinationSelected(item, navController)
        }
        // The bar shows the tab of the screen on view, whatever opened it (as NavigationUI's bottom
        // navigation setup does).
        navController.addOnDestinationChangedListener { _, destination, _ ->
            binding.navView.menu.findItem(destination.id)?.isChecked = true
        }
        // Handling of a shared or deep-linked URI waits until the optional-update dialog closes.
        // On the force-update path it never runs here. It runs once (MainActivitySupplier kind 2:
        // without a URI to handle, the premium popup may open).
        val startAction = lazy(MainActivitySupplier(this, 2))
        // Reading startAction.value runs the supplier on the first call only, so later calls to
        // initAction do nothing.
        val initAction: () -> Unit = { startAction.value }
        val versionConfig: VersionConfig? = RemoteConfig.versionConfig
        // With no version config, or with neither flag set, startup goes straight to initAction.
        if (versionConfig != null) {
            when {
                // Update required: popup that cannot be dismissed
                RemoteConfig.versionConfig?.isForceUpdate == true -> {
                    val title = versionConfig.title ?: getString(R.string.popup_force_update_title)
                    val body = versionConfig.message ?: getString(R.string.popup_force_update_body)
                    val url = versionConfig.url
                    CommonDialog().apply {
                        message = body
                        this.title = title
                        // With no url in the config, the positive action does nothing.
                        onPositive = {
                            url?.let { this@MainActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
                        }
                        onNegative = null
                        // Cancel is disabled and there is no negative or dismiss callback, so the
                        // positive button is the only action the dialog offers.
                        isCancelable = false
                        positiveButtonText = null
                        gravity = Gravity.BOTTOM
                        onDismiss = null
                    }.show(supportFragmentManager, null)
                }
                // Update available, may be postponed: dismissible popup
                RemoteConfig.versionConfig?.isNewUpdate == true -> {
                    val title = versionConfig.title ?: getString(R.string.popup_update_available_title)
                    // Without a config message, the body is a string resource formatted with
                    // latestAppVersion (empty text when it is null) and parsed as compact HTML.
                    val message: CharSequence = versionConfig.message ?: run {
                        val latestAppVersion = RemoteConfig.appConfig.latestAppVersion
                        Html.fromHtml(
                            getString(R.string.popup_update_available_body, latestAppVersion ?: ""),
                            Html.FROM_HTML_MODE_COMPACT
                        )
                    }
                    CommonDialog().apply {
                        this.message = message
                        this.title = title
                        onPositive = {
                            this@MainActivity.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + this@MainActivity.packageName)
                                )
                            )
                        }
                        // Postponing handles the current intent's URI at once. A repeat call on
                        // the same intent returns false, because the stream extra has been removed
                        // and the query URI now equals lastUri.
                        onNegative = { this@MainActivity.handleExternalUri(this@MainActivity.intent) }
                        isCancelable = true
                        positiveButtonText = null
                        gravity = Gravity.BOTTOM
                        onDismiss = { initAction() }
                    }.show(supportFragmentManager, null)
                }
                else -> initAction()
            }
        } else {
            initAction()
        }

        // Both coroutines run in lifecycleScope, so they are cancelled when the activity is
        // destroyed.
        lifecycleScope.launch(block = MainActivityCleanupCoroutine(this))

        lifecycleScope.launch(block = NavigationListenerCoroutine(this))
    }


    override fun onBackPressed() {
        // The default back handling runs only when navigateUp() returns false.
        if (navController.navigateUp()) {
            return
        }

        super.onBackPressed()
    }

    override fun onResume() {
        Mixroot.get(this)
        super.onResume()
        // Runs after the superclass on every resume, not only the first one.
        projectViewModel.start()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // On the project screen, a new intent first causes one back navigation.
        if (isOnProjectPage) {
            onBackPressed()
        }
        // The image-pick extra is acted on only when no URI was forwarded. If the current
        // destination is homeTemplate, one back step comes before shouldPickImage is set to true.
        if (!handleExternalUri(intent) && intent?.getBooleanExtra("KEY_SHOULD_PICK_IMAGE", false) == true) {
            val currentEntry = navController.currentDestination
            if (currentEntry != null && currentEntry.id == R.id.homeTemplate) {
                onBackPressed()
            }
            viewModel.shouldPickImage.update { true }
        }
    }

    override fun getBaseViewModel(): BaseViewModel = viewModel

    // A shared stream extra wins; otherwise the "uri" query parameter of the launch intent is used once.
    fun handleExternalUri(intent: Intent?): Boolean {
        if (intent != null) {
            // Any exception while reading the stream extra is logged and treated as no stream.
            val uriFromExternal = try {
                intent.extras?.getParcelable<Uri>(Intent.EXTRA_STREAM)
            } catch (e: Exception) {
                AppLogger.error(e)
                null
            }
            if (uriFromExternal != null) {
                // Removing the extra means a later call with the same intent skips it.
                intent.removeExtra(Intent.EXTRA_STREAM)
                return handleUri(uriFromExternal)
            }
        }

        val uri = getIntent().data
        val parsedUri = uri?.getQueryParameter("uri")?.let { Uri.parse(it) }

        if (parsedUri == null) {
            return false
        }
        // An unchanged URI returns false, so repeated calls on the same launch intent forward it
        // only once.
        if (lastUri == parsedUri) {
            return false
        }
        lastUri = parsedUri
        return handleUri(parsedUri)
    }

    /**
     * Publishes the URI through MainViewModel.sharedUri and always reports it as handled.
     */
    private fun handleUri(uri: Uri): Boolean {
        viewModel.sharedUri.update { uri }
        return true
    }
}
