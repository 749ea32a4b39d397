/*
 * Shows a loading dialog built from the loading_dialog layout, with a spinner and a text label
 * that appears only when a title is given. dialogTitle and canDismiss are delegated through d_2.h.
 * canDismiss is applied in onCreateView, and dialogTitle in onViewCreated. The style is set in
 * onCreate, because a DialogFragment style must be in place before its dialog is built.
 */
package app.premium.tier

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.d_2
import ixvelio.app.valvotec.R
import databinding.ActivitySplashBinding
import utils.BooleanUtils

class LoadingDialog : DialogFragment() {
    companion object {
    }

    private val dialogTitle: String by d_2.h("", "dialog_title")
    private val canDismiss: Boolean by d_2.h(false, "cancelable")
    private lateinit var binding: ActivitySplashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.LoadingDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.loading_dialog, null, false)
        // id follows each lookup, so the exception reports the view that was actually missing.
        var id = R.id.vContent
        val content = BooleanUtils.findChildViewById(R.id.vContent, view) as TextView?
        if (content != null) {
            id = R.id.vSpinner
            // The spinner is only checked for presence; the binding keeps just the root and the
            // label.
            if (BooleanUtils.findChildViewById(R.id.vSpinner, view) as LottieAnimationView? != null) {
                binding = ActivitySplashBinding(16, view as ConstraintLayout, content)
                // Whether a back press or an outside touch closes the dialog follows canDismiss.
                setCancelable(canDismiss)
                return binding.root as ConstraintLayout
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // With an empty title, the label keeps the visibility the layout gave it.
            if (dialogTitle.isNotEmpty()) {
                (content as TextView).text = dialogTitle
                (content as TextView).visibility = View.VISIBLE
            }
        }
    }
}
