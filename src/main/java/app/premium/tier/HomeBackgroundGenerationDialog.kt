/*
 * Shows a promotional dialog at the bottom of the screen with a close icon and a try-now button.
 * It cannot be cancelled by a back press or an outside touch. onCreateView checks that all five
 * required views exist and keeps only the button and the icon. onStart widens the window, and
 * onViewCreated wires both clicks. Only try-now reports back, by passing a bundle and the key
 * "HomeBackgroundGenerationDialogFragment" to setFragmentResult before dismissing.
 */
package app.premium.tier

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.bumptech.glide.f_2
import com.facebook.appevents.n_2
import home.DialogFragmentHomeBackgroundGenerationBinding
import ixvelio.app.valvotec.R
import utils.BooleanUtils

class HomeBackgroundGenerationDialog : DialogFragment() {
    private lateinit var binding: DialogFragmentHomeBackgroundGenerationBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_fragment_home_background_generation, null, false)
        // id tracks the view being looked up, so the thrown message names the first missing one.
        var id = R.id.btn_try_now
        val btnTryNow = BooleanUtils.findChildViewById(R.id.btn_try_now, view) as TextView?
        if (btnTryNow != null) {
            id = R.id.im_bg
            if (BooleanUtils.findChildViewById(R.id.im_bg, view) as ImageView? != null) {
                id = R.id.iv_close
                val ivClose = BooleanUtils.findChildViewById(R.id.iv_close, view) as ImageView?
                if (ivClose != null) {
                    id = R.id.tv_des
                    if (BooleanUtils.findChildViewById(R.id.tv_des, view) as TextView? != null) {
                        id = R.id.tv_title
                        if (BooleanUtils.findChildViewById(R.id.tv_title, view) as TextView? != null) {
                            binding = DialogFragmentHomeBackgroundGenerationBinding(view as FrameLayout, btnTryNow, ivClose)
                            // This runs during onCreateView; the ?. skips the gravity change if
                            // dialog is still null at this point.
                            dialog?.window?.setGravity(Gravity.BOTTOM)
                            setCancelable(false)
                            return binding.root
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onStart() {
        super.onStart()

        // The width is the screen width minus twice the value from f_2.dpToPx(16.0f); a value of 42 on
        // a 1080-pixel screen gives 996 pixels.
        val width = resources.displayMetrics.widthPixels - f_2.dpToPx(16.0f) * 2
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Closing dismisses without posting any result, so a listener hears nothing on this path.
        n_2.setOnSingleClickListener(binding.ivClose) { dismiss() }

        n_2.setOnSingleClickListener(binding.btnTryNow) {
            val bundle = bundleOf("data" to true)
            // The result is posted before dismiss, so it is sent while this fragment is still
            // attached.
            setFragmentResult("HomeBackgroundGenerationDialogFragment", bundle)
            dismiss()
        }
    }
}
