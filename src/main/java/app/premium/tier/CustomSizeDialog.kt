/*
 * Collects a custom width and height in a dialog that cannot be cancelled, and passes them to
 * CustomSizeViewModel. onCreateView inflates the layout and throws if any required child view is
 * missing. onStart then sizes the window, and onViewCreated wires the two buttons and the text
 * watchers. The apply button starts disabled, and only updateConfirmButton turns it on, while both
 * fields hold whole numbers from 100 to 4032.
 */
package app.premium.tier

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.DialogFragment
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.f_2
import com.facebook.appevents.n_2
import ixvelio.app.valvotec.R
import templates.DialogTemplateCustomSizeBinding
import utils.BooleanUtils

class CustomSizeDialog : DialogFragment() {
    companion object {
    }

    /** Where the dialog was opened from (tracking): "RESIZE" or "TEMPLATE". */
    var trackingPrefix: String = "RESIZE"
    var source: String
        get() = trackingPrefix
        set(value) {
            trackingPrefix = value
        }
    /**
     * Created on first use and scoped to this fragment through ViewModelProvider(this), so later
     * calls get the same instance.
     */
    private val viewModel by lazy { ViewModelProvider(this)[CustomSizeViewModel::class.java] }
    private lateinit var binding: DialogTemplateCustomSizeBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_template_custom_size, null, false)
        // id always holds the resource currently being looked up, so when a lookup returns null
        // the exception at the end names exactly that view.
        var id = R.id.hEdt
        val hEdt = BooleanUtils.findChildViewById(R.id.hEdt, view) as EditText?
        if (hEdt != null) {
            id = R.id.hTitle
            // The title views are only checked for presence; the binding does not keep them.
            if (BooleanUtils.findChildViewById(R.id.hTitle, view) as TextView? != null) {
                id = R.id.subTitle
                val subTitle = BooleanUtils.findChildViewById(R.id.subTitle, view) as TextView?
                if (subTitle != null) {
                    id = R.id.title
                    if (BooleanUtils.findChildViewById(R.id.title, view) as TextView? != null) {
                        id = R.id.tv_apply
                        val tvApply = BooleanUtils.findChildViewById(R.id.tv_apply, view) as LinearLayout?
                        if (tvApply != null) {
                            id = R.id.tv_cancel
                            val tvCancel = BooleanUtils.findChildViewById(R.id.tv_cancel, view) as TextView?
                            if (tvCancel != null) {
                                id = R.id.wEdt
                                val wEdt = BooleanUtils.findChildViewById(R.id.wEdt, view) as EditText?
                                if (wEdt != null) {
                                    id = R.id.wTitle
                                    if (BooleanUtils.findChildViewById(R.id.wTitle, view) as TextView? != null) {
                                        binding = DialogTemplateCustomSizeBinding(
                                            view as ConstraintLayout,
                                            hEdt,
                                            subTitle,
                                            tvApply,
                                            tvCancel,
                                            wEdt,
                                        )
                                        // Back presses and outside touches do nothing, so the user
                                        // can leave only through cancel or apply.
                                        setCancelable(false)
                                        return binding.root as ConstraintLayout
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onStart() {
        super.onStart()

        // The window is the screen width minus twice the value from f_2.dpToPx(32.0f); if that value
        // were 84 on a 1080-pixel screen, the window would be 1080 - 168 = 912 pixels wide.
        val width = resources.displayMetrics.widthPixels - f_2.dpToPx(32.0f) * 2
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Replaces the default window background with a transparent one, so only the inflated
        // layout draws.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.tvApply as LinearLayout).isEnabled = false
        (binding.subTitle as TextView).text =
            getString(R.string.dialog_template_custom_size_message, 100, 4032)

        // Cancel only dismisses; nothing reaches the view model.
        n_2.setOnSingleClickListener(binding.tvCancel as TextView) { dismiss() }
        n_2.setOnSingleClickListener(binding.tvApply as LinearLayout) {
            // Height is passed before width. toInt throws on empty or non-numeric text, so this
            // relies on the button being enabled only after updateConfirmButton accepted both
            // fields.
            viewModel.load(
                requireContext(),
                (binding.hEdt as EditText).text.toString().toInt(),
                (binding.wEdt as EditText).text.toString().toInt(),
            )
        }
        (binding.wEdt as EditText).doAfterTextChanged {
            // Any edit re-checks both fields, not just the one that changed.
            updateConfirmButton()
        }
        (binding.wEdt as EditText).doAfterTextChanged {
            updateConfirmButton()
        }

        (binding.hEdt as EditText).doAfterTextChanged {
            updateConfirmButton()
        }
        (binding.hEdt as EditText).doAfterTextChanged {
            updateConfirmButton()
        }

        // A saved size goes to whoever listens under this key, and the dialog closes.
        viewModel.saved.observe(viewLifecycleOwner) { size ->
            setFragmentResult("CustomSizeDialogFragment", bundleOf("width" to size.width, "height" to size.height))
            dismiss()
        }
    }

    private fun updateConfirmButton() {
        // toIntOrNull yields null for empty, non-numeric or out-of-Int text, which counts as
        // invalid. The bounds are inclusive, so 100 and 4032 pass while 99 and 4033 fail. For
        // example, width 1080 with height 1920 enables apply, but 1080 with an empty height does
        // not.
        val isValidSize = { text: String -> text.toIntOrNull()?.let { it in 100..4032 } ?: false }
        (binding.tvApply as LinearLayout).isEnabled =
            isValidSize((binding.wEdt as EditText).text.toString()) &&
                isValidSize((binding.hEdt as EditText).text.toString())
    }
}
