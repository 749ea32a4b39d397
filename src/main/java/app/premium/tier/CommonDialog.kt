/*
 * Shows a confirmation dialog that cannot be cancelled by the user; the caller sets its title,
 * message, icon, button text, gravity and callbacks as plain properties before showing it.
 * onCreateView inflates the layout, checks the required views and builds the binding.
 * onViewCreated then copies the properties into those views, so later changes are not shown. Each
 * button runs its callback and then dismisses, and every dismissal ends in the onDismiss callback.
 */
package app.premium.tier

import android.content.DialogInterface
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
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.binding.DialogCommonBinding
import ixvelio.app.valvotec.R

class CommonDialog : DialogFragment() {
    var title: String = ""  // ✅ Mặc định là rỗng
    var message: CharSequence = ""
    var onPositive: (() -> Unit)? = null
    var onNegative: (() -> Unit)? = null
    var positiveButtonText: String? = null
    var iconRes: Int? = null
    /**
     * Read only in onCreateView, so it must be set before the view is created.
     */
    var gravity = Gravity.BOTTOM

    var onDismiss: (() -> Unit)? = null

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogCommonBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_common, null, false)
        val ivIcon = view.findViewById<ImageView>(R.id.ivIcon)
        val tvBody = view.findViewById<TextView>(R.id.tvContent)
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val btnConfirm = view.findViewById<AppCompatButton>(R.id.vPrimary)
        val btnCancel = view.findViewById<AppCompatButton>(R.id.vSecondary)

        // Every view of the layout is required; report the first one that is missing
        val missingId = when {
            ivIcon == null -> R.id.ivIcon
            tvBody == null -> R.id.tvContent
            tvTitle == null -> R.id.tvTitle
            btnConfirm == null -> R.id.vPrimary
            btnCancel == null -> R.id.vSecondary
            else -> null
        }
        if (missingId != null) {
            // getResourceName returns the full name, such as package:id/tvTitle, so the message
            // names the exact view rather than a number.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }

        // The cast requires the layout root to be a FrameLayout; any other root throws
        // ClassCastException.
        binding = DialogCommonBinding(
            view as FrameLayout,
            ivIcon,
            tvBody,
            tvTitle,
            btnConfirm,
            btnCancel
        )
        dialog?.window?.setGravity(gravity)
        // Back presses and outside touches no longer close the dialog, so the buttons or a dismiss
        // call by the owner are the only ways out.
        setCancelable(false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the framework's dismiss handling, for button clicks and any other dismissal
        // alike.
        onDismiss?.invoke()
    }


    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Stretches the window to full width and removes its default background, each time the
        // dialog starts.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ✅ Title: chỉ hiện nếu không rỗng
        binding.tvTitle.isVisible = title.isNotEmpty()
        binding.tvTitle.text = title

        // ✅ Body
        binding.tvContent.text = message

        // ✅ Button 1
        binding.vPrimary.text = positiveButtonText ?: getString(R.string.common_ok)

        // ✅ Button 2 (optional)
        binding.vSecondary.isVisible = onNegative != null

        // ✅ Icon
        iconRes?.let {
            binding.ivIcon.setImageResource(it)
        }
        // isVisible false sets GONE, so without iconRes the icon takes no space.
        binding.ivIcon.isVisible = iconRes != null

        // ✅ Click listeners
        binding.vPrimary.setOnClickListener { onPrimaryClick() }
        binding.vSecondary.setOnClickListener { onSecondaryClick() }
    }

    private fun onPrimaryClick() {
        // The action runs before dismiss, so onDismiss always follows it.
        onPositive?.invoke()
        dismiss()
    }

    private fun onSecondaryClick() {
        onNegative?.invoke()
        // Same order as the primary path: first the callback, then dismiss, which in turn triggers
        // onDismiss.
        dismiss()
    }
}
