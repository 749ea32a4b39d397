/*
 * Runs the main home screen: it builds its view binding by hand, shows a one-time tutorial and a
 * one-time background-generation popup, and feeds template categories into a lazily created
 * HomeTopActionController that also serves as the list's Epoxy controller. A shared image or a
 * pick-image request arriving through the activity-scoped MainViewModel is copied into the base
 * view model's pendingBackgroundUri or openGalleryRequested flows, and the source is cleared.
 * Those two flows then drive HomeFragmentClickHandler. A template that needs a photo is kept in
 * onPickPhotoSuccess, and the storage-permission picker is opened through openPicker. Every
 * view-backed member depends on binding, so nothing that touches views may run before onCreateView
 * has returned.
 */
package ixvelio.app.valvotec.screen.home.home

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat as PermissionUtils
import androidx.lifecycle.Lifecycle
import analytics.ScreenAnalytics
import config.AppContext
import com.airbnb.epoxy.EpoxyRecyclerView
import com.facebook.appevents.n_2
import databinding.ActivityHomeBinding
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import app.codec.OpenTemplateWithRemovedBackground
import lifecycleflow.collectWithLifecycle
import app.premium.tier.HomeBackgroundGenerationDialog as HomeBackgroundGenerationDialogFragment
import app.home.fragment.BaseHomeFragment
import app.home.fragment.ConditionalFunction
import app.home.fragment.HomeFragmentClickHandler
import app.home.fragment.HomeFragmentInflateListener
import app.home.fragment.HomeFragmentResultHandler
import app.home.fragment.DeveloperClickListener
import app.home.fragment.HomeFragmentLazyProvider
import insets.InsetsListener
import logging.AppLogger
import main.MainViewModel
import kotlinx.coroutines.flow.update
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import oo.JL.MkhupKurPFbR
import permission.NotificationPermissionHelper
import screentype.Screen
import screentype.ScreenType
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.data.HomeTemplateCategory
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.home.view.BaseHomeEpoxyController
import ixvelio.app.valvotec.screen.home.view.HomeTopActionController
import ixvelio.app.valvotec.screen.picker.ImagePickerPermissions
import utils.BooleanUtils as ViewUtils

class HomeFragment : BaseHomeFragment() {

    /**
     * Assigned only in onCreateView, after every required child view has been found; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityHomeBinding

    /**
     * Set by onTemplateClicked just before the picker opens, pairing the clicked template with
     * this fragment; it stays null until a template that needs a photo is clicked.
     */
    var onPickPhotoSuccess: OpenTemplateWithRemovedBackground? = null

    /**
     * Reported to ScreenAnalytics in onCreateView and returned by getScreen, so both always name
     * the same screen.
     */
    val screenType: ScreenType = ScreenType.HOME

    /**
     * Created on first access and then reused, so createController, setupView and
     * onCategoriesLoaded all work on one controller instance.
     */
    val topActionController = lazy { HomeTopActionController() }

    /**
     * Launchers are registered as fields because registerForActivityResult must run before the
     * fragment reaches CREATED; the number passed to HomeFragmentResultHandler selects which
     * result path it takes (1 here, 2 for the camera).
     */
    val galleryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), HomeFragmentResultHandler(this, 1))

    val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), HomeFragmentResultHandler(this, 2))

    init {
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), HomeFragmentResultHandler(this, 3))
    }

    /**
     * Built on first use in onStart, so the permission helper does not exist until the fragment
     * has started at least once.
     */
    val notificationPermission = lazy(HomeFragmentLazyProvider(this, 2))

    /**
     * Built on first use by openPicker, and then shared by every later pick.
     */
    val templatePicker = lazy(HomeFragmentLazyProvider(this, 3))

    /** The main screen's state: an image shared to the app, or a request to pick one. */
    private val mainViewModel: MainViewModel by activityViewModel()

    override fun observeViewModel() {
        super.observeViewModel()
        // A shared or deep-linked image, and a pick-image request, are taken once each.
        collectWithLifecycle(mainViewModel.sharedUri, viewLifecycleOwner) { uri ->
            if (uri != null) {
                // Clearing the source before handing the value on means a new collection, for
                // example after the view is recreated, sees null and does not handle the same
                // image twice.
                mainViewModel.sharedUri.value = null
                // The value moves into the base view model, and the collection below acts on it;
                // the flag in the next block takes the same route through openGalleryRequested.
                baseViewModel.pendingBackgroundUri.update { uri }
            }
        }
        collectWithLifecycle(mainViewModel.shouldPickImage, viewLifecycleOwner) { pick ->
            if (pick) {
                mainViewModel.shouldPickImage.value = false
                baseViewModel.openGalleryRequested.update { true }
            }
        }
        // Both flows are collected with viewLifecycleOwner, so handling stops when the view is
        // destroyed and resumes with the current value when a new view collects again.
        collectWithLifecycle(baseViewModel.pendingBackgroundUri, viewLifecycleOwner) { HomeFragmentClickHandler(this, 0)(it) }
        collectWithLifecycle(baseViewModel.openGalleryRequested, viewLifecycleOwner) { HomeFragmentClickHandler(this, 4)(it) }
    }

    /**
     * Handles the back press event.
     *
     * If the add photo button is visible, it finishes the current activity.
     * Otherwise, it displays the add photo button.
     */
    override fun onBackPressed() {
        // When the tutorial has hidden the button, the first back press dismisses the tutorial and
        // shows the button; only a back press with the button already visible closes the activity.
        if ((binding.vAddPhoto as ExtendedFloatingActionButton).isVisible) {
            requireActivity().finish()
        } else {
            showAddPhotoButton()
        }
    }

    /**
     * Sets up the view components and their click listeners.
     */
    override fun setupView() {
        super.setupView()

        // The tutorial is shown only once
        if (!AppContext.get().getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
                .getBoolean("IS_HOME_TUTORIAL_SHOWN", false)
        ) {
            // The flag is saved before the stub is inflated, so a failed inflation is logged below
            // and never retried on later launches.
            AppContext.get().getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
                .edit().putBoolean("IS_HOME_TUTORIAL_SHOWN", true).apply()
            (binding.stubTutorial as ViewStub).setOnInflateListener(HomeFragmentInflateListener(this))

            // ViewStub.inflate throws if the stub has already been inflated or has lost its
            // parent; any such exception is only logged, and the button then stays hidden.
            try {
                (binding.vAddPhoto as ExtendedFloatingActionButton).isVisible = false
                (binding.stubTutorial as ViewStub).inflate()
                (binding.stubTutorial as ViewStub).isVisible = true
            } catch (e: Exception) {
                AppLogger.error(e)
            }
        }

        // The background generation popup is shown only once
        if (!AppContext.get().getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
                .getBoolean("IS_HOME_AI_BACKGROUND_GENERATION_POPUP_SHOWN", false)
        ) {
            // As with the tutorial, the flag is written before the dialog is shown, so the popup
            // is offered only once even if it is dismissed straight away.
            AppContext.get().getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
                .edit().putBoolean("IS_HOME_AI_BACKGROUND_GENERATION_POPUP_SHOWN", true).apply()
            val parentFragmentManager = parentFragmentManager
            val dialog = HomeBackgroundGenerationDialogFragment()
            // The listener is tied to viewLifecycleOwner and is dropped when the view is
            // destroyed; a result posted under this key is delivered to HomeFragmentResultHandler
            // with code 0.
            parentFragmentManager.setFragmentResultListener(
                "HomeBackgroundGenerationDialogFragment",
                viewLifecycleOwner,
                HomeFragmentResultHandler(this, 0),
            )
            // Shown on the parent fragment manager without a tag, the same manager that holds the
            // result listener above.
            dialog.show(parentFragmentManager, null)
        }

        (binding.imgLogo as TextView).setOnClickListener(DeveloperClickListener(0))

        (binding.vAddPhoto as ExtendedFloatingActionButton).setOnClickListener { HomeFragmentClickHandler(this, 2)(it) }

        (topActionController.value as HomeTopActionController).setTopActionCallback(HomeFragmentClickHandler(this, 5))
        (topActionController.value as HomeTopActionController).setGenerateBackgroundCallback(HomeFragmentClickHandler(this, 1))
        (topActionController.value as HomeTopActionController).setOnSearchItemClick(HomeFragmentLazyProvider(this, 0))

        n_2.L(binding.toolbar as Toolbar)
        val vAddPhoto = binding.vAddPhoto as ExtendedFloatingActionButton
        // The insets listener is attached only on API 35 and above; on older versions the button
        // keeps its layout position.
        if (Build.VERSION.SDK_INT >= 35) {
            ViewCompat.setOnApplyWindowInsetsListener(vAddPhoto, InsetsListener(64.0f, 0))
        }
        n_2.K(binding.stubTutorial as ViewStub)
        n_2.K(binding.rcvHomeService as EpoxyRecyclerView)
    }

    /**
     * Handles the click event for a template item.
     *
     * If the template item should pick an image, saves the clicked item and initiates photo selection.
     * Otherwise, calls the superclass method.
     *
     * @param item The template item that was clicked.
     */
    override fun onTemplateClicked(item: Template) {
        // A template with shouldPickImage set first needs a photo from the user, so it is stored
        // and storage permission is requested; any other template follows the base class's default
        // click handling.
        if (ViewUtils.isTrue(item.shouldPickImage)) {
            onPickPhotoSuccess = OpenTemplateWithRemovedBackground(item, this)
            openPicker(this)
        } else {
            super.onTemplateClicked(item)
        }
    }

    /**
     * Called when the categories are loaded.
     *
     * @param categories The list of categories.
     */
    override fun onCategoriesLoaded(categories: List<HomeTemplateCategory>) {
        (topActionController.value as HomeTopActionController).items = categories
    }

    /**
     * Returns the epoxy controller for this screen.
     *
     * @return The epoxy controller.
     */
    override fun createController(): BaseHomeEpoxyController {
        return topActionController.value as HomeTopActionController
    }

    /**
     * Inflates the view for this fragment.
     *
     * @param inflater The layout inflater.
     * @param container The parent view that the fragment's UI should be attached to.
     * @param savedInstanceState The saved instance state.
     * @return The inflated view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.activity_home, container, false)
        // missingId always holds the ID being looked up, so when a lookup fails it names the first
        // absent view. For example, if ibMenu and imgLogo exist but ivProBadgeSetting does not,
        // the exception reports ivProBadgeSetting.
        var missingId = R.id.ibMenu
        val ibMenu = ViewUtils.findChildViewById(R.id.ibMenu, view) as ImageButton?
        if (ibMenu != null) {
            missingId = R.id.imgLogo
            val imgLogo = ViewUtils.findChildViewById(R.id.imgLogo, view) as TextView?
            if (imgLogo != null) {
                missingId = R.id.ivProBadgeSetting
                val ivProBadgeSetting = ViewUtils.findChildViewById(R.id.ivProBadgeSetting, view) as ImageView?
                if (ivProBadgeSetting != null) {
                    missingId = R.id.rcv_home_service
                    val rcvHomeService = ViewUtils.findChildViewById(R.id.rcv_home_service, view) as EpoxyRecyclerView?
                    if (rcvHomeService != null) {
                        missingId = R.id.stubTutorial
                        val stubTutorial = ViewUtils.findChildViewById(R.id.stubTutorial, view) as ViewStub?
                        if (stubTutorial != null) {
                            missingId = R.id.toolbar
                            val toolbar = ViewUtils.findChildViewById(R.id.toolbar, view) as Toolbar?
                            if (toolbar != null) {
                                missingId = R.id.vAddPhoto
                                val vAddPhoto =
                                    ViewUtils.findChildViewById(R.id.vAddPhoto, view) as ExtendedFloatingActionButton?
                                if (vAddPhoto != null) {
                                    // The binding is created only once all seven child views have
                                    // been found; the root must be a ConstraintLayout, or the cast
                                    // throws.
                                    binding = ActivityHomeBinding(
                                        view as ConstraintLayout,
                                        ibMenu,
                                        imgLogo,
                                        ivProBadgeSetting,
                                        rcvHomeService,
                                        stubTutorial,
                                        toolbar,
                                        vAddPhoto,
                                    )
                                    // Logged on every view creation, including each time the view
                                    // is recreated after returning from the back stack.
                                    ScreenAnalytics.of(screenType).viewScreen()
                                    return binding.root as ConstraintLayout
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the stored ID into
        // its readable resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Called when the fragment is destroyed.
     */
    override fun onDestroy() {
        // Runs on every destroy of this fragment, not only the first, and sets first_launch to
        // false in the preferences file named by MkhupKurPFbR.igJXrCJqQbyMn before the base class
        // tears down.
        AppContext.get().getSharedPreferences(MkhupKurPFbR.igJXrCJqQbyMn, Context.MODE_PRIVATE)
            .edit().putBoolean("first_launch", false).apply()
        super.onDestroy()
    }

    /**
     * Requests the notification permission on API 33+ when it is not granted yet.
     */
    override fun onStart() {
        super.onStart()
        // The fragment's lifecycle reaches STARTED only after onStart returns, so a STARTED check
        // here never passed; the request needs a fragment that is at least created.
        if (lifecycle.currentState >= Lifecycle.State.CREATED) {
            // Reading the lazy value here creates the helper on the first start.
            val permissionHelper = notificationPermission.value as NotificationPermissionHelper
            // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip
            // the request entirely.
            if (Build.VERSION.SDK_INT >= 33) {
                // A nonzero result means the permission is not PERMISSION_GRANTED (which is 0);
                // the request is then launched on every start until the user grants it.
                if (PermissionUtils.checkSelfPermission(
                        permissionHelper.context,
                        "android.permission.POST_NOTIFICATIONS",
                    ) != 0
                ) {
                    permissionHelper.launcher.launch("android.permission.POST_NOTIFICATIONS")
                }
            }
        }
    }

    /**
     * These accessors read views from binding and are therefore valid only between onCreateView
     * and the destruction of the view.
     */
    override fun getProBadgeView(): ImageView {
        return binding.ivProBadgeSetting as ImageView
    }

    override fun getRecyclerView(): EpoxyRecyclerView {
        return binding.rcvHomeService as EpoxyRecyclerView
    }

    override fun getMenuButton(): ImageButton {
        return binding.ibMenu as ImageButton
    }

    override fun getScreen(): Screen {
        return screenType
    }

    /** Opens [template], already filled with the picked photo, in the editor. */
    fun openTemplate(template: Template) {
        onTemplateSelected(template)
    }

    /**
     * Shows the add photo button and hides the tutorial view stub.
     */
    fun showAddPhotoButton() {
        (binding.stubTutorial as ViewStub).isVisible = false
        (binding.vAddPhoto as ExtendedFloatingActionButton).isVisible = true
    }

    companion object {
        /**
         * Static so that Java callers can use it too; it wraps HomeFragmentLazyProvider code 1 in
         * ConditionalFunction and passes it to the picker's storage-permission request.
         */
        @JvmStatic
        fun openPicker(fragment: HomeFragment) {
            val onPicked = HomeFragmentLazyProvider(fragment, 1)
            (fragment.templatePicker.value as ImagePickerPermissions).requestStoragePermissions(ConditionalFunction(onPicked, 0))
        }
    }
}
