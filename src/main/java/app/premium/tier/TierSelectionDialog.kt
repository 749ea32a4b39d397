/*
 * Shows a bottom sheet in the ActionSheetStyle theme, backed by an ETierViewModel that Koin
 * supplies. onCreateView inflates the layout, checks that all thirteen expected views exist, and
 * wraps five of them and the root in a binding. onViewCreated then wires the clicks, logs a launch
 * event to Firebase Analytics and collects the view model's state. The service string comes from
 * the fragment arguments under BUNDLE_SERVICE and goes into that event. Each state value is
 * treated as a discount that drives the tvSale badge.
 */
package app.premium.tier

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.bridge.SnackMessageBinding
import extensions.launchInViewLifecycle
import com.facebook.appevents.n_2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.valvotec.R

class TierSelectionDialog : BottomSheetDialogFragment() {
    /**
     * Koin's viewModel delegate resolves this lazily on first access, which is the state
     * collection in onViewCreated.
     */
    private val viewModel: ETierViewModel by viewModel()

    companion object {
        const val BUNDLE_SERVICE = "BUNDLE_SERVICE"
    }

    private lateinit var binding: SnackMessageBinding

    /**
     * Empty when the fragment has no arguments or the key is absent, and then the analytics event
     * carries an empty service_mode.
     */
    val service: String
        get() = arguments?.getString(BUNDLE_SERVICE) ?: ""

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Returning a BottomSheetDialog built with this style sets the sheet theme for this
        // fragment's dialog.
        return BottomSheetDialog(requireContext(), R.style.ActionSheetStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.download_image_selection_dialog, null, false)
        val ivClose = view.findViewById<ImageView>(R.id.ic_close)
        val ivBestIcon = view.findViewById<ImageView>(R.id.ivBestIcon)
        val ivIcon = view.findViewById<ImageView>(R.id.ivIcon)
        val ivProBadge = view.findViewById<ImageView>(R.id.ivProBadge)
        val tvBestQuality = view.findViewById<TextView>(R.id.textBestQuality)
        val tvBestDescription = view.findViewById<TextView>(R.id.textDescriptionBest)
        val tvFreeDescription = view.findViewById<TextView>(R.id.textDescriptionFree)
        val tvFreeQuality = view.findViewById<TextView>(R.id.textFree)
        val tvFreeBadge = view.findViewById<View>(R.id.tvFreeBadge)
        val tvSale = view.findViewById<TextView>(R.id.tvSale)
        val vFree = view.findViewById<ConstraintLayout>(R.id.vFree)
        val vPro = view.findViewById<ConstraintLayout>(R.id.vPro)
        val vTitle = view.findViewById<LinearLayout>(R.id.vTitle)

        // Every view of the layout is required; report the first one that is missing
        val missingId = when {
            ivClose == null -> R.id.ic_close
            ivBestIcon == null -> R.id.ivBestIcon
            ivIcon == null -> R.id.ivIcon
            ivProBadge == null -> R.id.ivProBadge
            tvBestQuality == null -> R.id.textBestQuality
            tvBestDescription == null -> R.id.textDescriptionBest
            tvFreeDescription == null -> R.id.textDescriptionFree
            tvFreeQuality == null -> R.id.textFree
            tvFreeBadge == null -> R.id.tvFreeBadge
            tvSale == null -> R.id.tvSale
            vFree == null -> R.id.vFree
            vPro == null -> R.id.vPro
            vTitle == null -> R.id.vTitle
            else -> null
        }
        if (missingId != null) {
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }

        // The root must be a ConstraintLayout, or the cast throws ClassCastException. Only five
        // views go into the binding besides it, and the other eight are looked up just for the
        // check above.
        binding = SnackMessageBinding(
            view as ConstraintLayout,
            ivClose,
            tvFreeBadge,
            tvSale,
            vFree,
            vPro
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.vFree.setOnClickListener {
            lifecycleScope.launch {
            }
        }
        binding.vPro.setOnClickListener {
            lifecycleScope.launch {
            }
        }

        n_2.setOnSingleClickListener(binding.icClose) { dismiss() }

        // Built and logged on every onViewCreated, so recreating the view, for example after a
        // configuration change, sends the event again.
        val params = Bundle()
        params.putString("session_id", "")
        params.putString("image_id", "")
        // bundleOf puts service under service_mode, and putAll copies that entry into params next
        // to the two fixed keys.
        params.putAll(bundleOf("service_mode" to service))
        Firebase.analytics.logEvent("POPUP_SELECT_TIER_LAUNCH", params)

        launchInViewLifecycle {
            // collectLatest cancels work on a value that is still being handled when a newer one
            // arrives, so the badge follows the latest discount.
            viewModel.state.collectLatest {
                val discount = it
                // A discount of 20 shows the badge, and 0 or a negative value hides it. The text
                // is formatted in both cases, so a hidden badge still holds the latest value.
                binding.tvSale.isVisible = discount > 0
                binding.tvSale.text = getString(R.string.premium_plan_badge_sale, discount)
            }

        }
    }
}
