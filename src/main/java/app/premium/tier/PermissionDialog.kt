/*
 * Asks the user to open settings for a permission, with cancel and go-setting buttons. The host
 * assigns callback before showing the dialog. Go-setting invokes the callback, if it is set, and
 * then dismisses; cancel only dismisses. setCancelable(false) blocks back presses and outside
 * touches, so these two buttons are the only way out.
 */
package app.premium.tier

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import ixvelio.app.valvotec.R
import databinding.TitleViewBinding
import utils.BooleanUtils

class PermissionDialog : DialogFragment() {
    /**
     * A plain field that is not saved with the fragment, so a recreated instance starts with null,
     * and go-setting then only dismisses until the host assigns it again.
     */
    var callback: (() -> Unit)? = null
    private lateinit var binding: TitleViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.dialog_permission, null, false)
        // id tracks the current lookup, so the exception names the missing view.
        var id = R.id.imgPermission
        if (BooleanUtils.findChildViewById(R.id.imgPermission, view) as ImageView? != null) {
            id = R.id.tvPermission
            if (BooleanUtils.findChildViewById(R.id.tvPermission, view) as TextView? != null) {
                id = R.id.vCancel
                val vCancel = BooleanUtils.findChildViewById(R.id.vCancel, view) as LinearLayout?
                if (vCancel != null) {
                    id = R.id.vGoSetting
                    val vGoSetting = BooleanUtils.findChildViewById(R.id.vGoSetting, view) as LinearLayout?
                    if (vGoSetting != null) {
                        binding = TitleViewBinding(view as ConstraintLayout, vCancel, vGoSetting)
                        // Gives the dialog window the rounded action-sheet background.
                        dialog?.window?.setBackgroundDrawableResource(R.drawable.bg_rounded_action_sheet)
                        setCancelable(false)
                        return binding.root as ConstraintLayout
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.vCancel as LinearLayout).setOnClickListener {
            dismiss()
        }
        (binding.vGoSetting as LinearLayout).setOnClickListener {
            // The callback runs before dismiss, while the dialog is still showing.
            callback?.invoke()
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
}
