/*
 * A full-screen dialog for typing a text overlay and picking its style, which returns the finished
 * TextItem to the caller when Done is pressed. selectedStyle is the shared state. Style picks from
 * either list go through applyStyle, which replaces it, and the text watcher copies every edit
 * back into it. The dialog has two modes that swap the bottom bars. In keyboard mode the field is
 * focused and shows a short style row. In list mode the field is disabled and a full style grid is
 * shown; disableEditing enters that mode and btnClose leaves it. onViewCreated wires the listeners
 * and controllers first, then seeds the field, slider, gravity and backdrop from selectedStyle.
 */
package ixvelio.app.valvotec.screen.editor.addtext

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.EditText
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.removebg.editor.SliderChangeListener
import com.bumptech.glide.d_2
import com.facebook.appevents.n_2
import com.google.android.material.slider.Slider
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import databinding.DialogFragmentAddTextBinding
import kotlin.math.min
import kotlinx.coroutines.launch
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.editor.common.TextItem
import textstyle.applyTextItem
import textstyle.applyTextStyle

class AddTextDialogFragment : DialogFragment() {

    lateinit var binding: DialogFragmentAddTextBinding

    val editText: EditText get() = binding.edtText

    /**
     * Built on first use from mockTextStyles(). Its first entry seeds selectedStyle, so the list
     * must not be empty or first() throws NoSuchElementException.
     */
    val styles by lazy {
        mockTextStyles()
    }

    /**
     * The current style and text. It starts as the first style with its sample text cleared and
     * size 40.
     */
    var selectedStyle: TextItem by d_2.h(
        styles.first().copy(text = "", textSize = 40f),
        "text_style"
    )

    /**
     * Drives the short style row, while allStyleController drives the full grid. applyStyle keeps
     * the selectedId of both in step.
     */
    val controller by lazy {
        AddTextController()
    }

    val allStyleController by lazy {
        AddTextAllStyleController()
    }

    /**
     * When true at view creation, the dialog opens in list mode with editing disabled instead of
     * raising the keyboard.
     */
    var openAllStyle: Boolean by d_2.h(false, "open_all_style")

    companion object

    fun setTextGravity(gravity: Int) {
        editText.gravity = gravity

        // Start and end are compared after masking, so START combined with a vertical flag still
        // lights its button. Center lights only for exactly Gravity.CENTER, so CENTER_HORIZONTAL
        // alone lights none of the three.
        val horizontalGravity = gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK
        binding.gravityStart.isSelected = horizontalGravity == Gravity.START
        binding.gravityCenter.isSelected = gravity == Gravity.CENTER
        binding.gravityEnd.isSelected = horizontalGravity == Gravity.END
        // Puts the cursor back at the end of the text after the gravity change.
        editText.setSelection(editText.length())
    }

    override fun getTheme(): Int {
        return R.style.Theme_IxveLio_TransparentStatusBar
    }

    /**
     * The whole style becomes selectedStyle. For allCaps styles the setText below fires the text
     * watcher, which copies the field back into it.
     */
    fun applyStyle(style: TextItem) {
        selectedStyle = style

        controller.selectedId = selectedStyle.id
        allStyleController.selectedId = selectedStyle.id

        // Only the text already in the field is uppercased, once, when the style is picked.
        if (style.allCaps) {
            editText.setText(editText.text.toString().uppercase())
        }

        editText.setTextColor(style.textColor)
        // The hint uses the text color at alpha 85 of 255, about a third of full opacity.
        editText.setHintTextColor(ColorUtils.setAlphaComponent(style.textColor, 85))
        editText.applyTextStyle(style.font, style.textStyle)
        editText.letterSpacing = style.characterSpacing

        setDialogBackground(style.backgroundColor)
    }

    /**
     * Enters list mode. btnClose reverses each of these steps.
     */
    fun disableEditing() {
        n_2.D(editText)
        // Focus is cleared before disabling. The focus listener reacts only to gaining focus, so
        // this does not switch the bars back.
        editText.clearFocus()
        editText.isEnabled = false

        lifecycleScope.launch {
            // Swap the keyboard bar for the full style list
            binding.llBottomKeyboard.isVisible = false
            binding.llBottomList.isVisible = true
        }
    }

    fun setDialogBackground(@ColorInt color: Int) {
        val window = dialog?.window
        val shape = ColorDrawable(color)
        // For an opaque color this leaves the backdrop at alpha 200 of 255, so what lies behind
        // the dialog shows through faintly.
        shape.alpha = 200
        window!!.setBackgroundDrawable(shape)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent, because the dialog window provides the container.
        binding = DialogFragmentAddTextBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Returns early when the fragment runs without a dialog.
        val dialog = this.dialog ?: return
        val window = dialog.window
        // Stretches the window to full screen and reapplies the backdrop color from the current
        // style.
        window!!.setLayout(MATCH_PARENT, MATCH_PARENT)
        setDialogBackground(selectedStyle.backgroundColor)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        n_2.setOnSingleClickListener(binding.tvCancel) { dismiss() }

        n_2.setOnSingleClickListener(binding.tvDone) {
            // bundleOf throws IllegalArgumentException unless TextItem is a type a Bundle can
            // hold. The editor listens under "AddTextDialogFragment" / "data"; text, size and
            // alignment live in the field and the slider (a picked style carries its sample text),
            // so they are copied in here.
            setFragmentResult(
                "AddTextDialogFragment",
                bundleOf("data" to selectedStyle.copy(text = editText.text.toString(), textSize = binding.sliderTextSize.value, gravity = editText.gravity))
            )
            dismiss()
        }

        // Leaves list mode: shows the keyboard bar again, re-enables the field and gives it focus.
        n_2.setOnSingleClickListener(binding.btnClose) {
            binding.llBottomList.isVisible = false
            binding.llBottomKeyboard.isVisible = true
            editText.isEnabled = true
            editText.requestFocus()
        }

        n_2.setOnSingleClickListener(binding.gravityCenter) { setTextGravity(Gravity.CENTER) }
        n_2.setOnSingleClickListener(binding.gravityStart) { setTextGravity(Gravity.START) }
        n_2.setOnSingleClickListener(binding.gravityEnd) { setTextGravity(Gravity.END) }

        binding.sliderTextSize.addOnChangeListener(SliderChangeListener(this, 1))

        binding.sliderTextSize.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) = Unit

            override fun onStopTrackingTouch(slider: Slider) = Unit
        })

        // Gaining focus brings back the keyboard bar; losing focus changes nothing.
        editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.llBottomList.isVisible = false
                binding.llBottomKeyboard.isVisible = true
            }
        }

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // A null Editable is stored as empty text.
                selectedStyle = selectedStyle.copy(text = s?.toString().orEmpty())
            }
        })

        binding.rcvStylesShort.setItemSpacingDp(8)
        controller.run {
            // The short row shows at most the first nine styles. min keeps subList in range when
            // there are fewer, e.g. 5 styles gives subList(0, 5).
            items = styles.subList(0, min(9, styles.size))
            selectedId = selectedStyle.id
            callbacks = {
                applyStyle(it)
            }
            // "See all" switches to the full style grid
            seeAllCallback = {
                disableEditing()
            }
        }
        binding.rcvStylesShort.setController(controller)

        binding.rcvStyles.setItemSpacingDp(8)
        // The full list is laid out as a four-column grid.
        val layoutManager = GridLayoutManager(requireContext(), 4)
        binding.rcvStyles.layoutManager = layoutManager
        allStyleController.items = styles
        allStyleController.selectedId = selectedStyle.id
        allStyleController.callbacks = {
            applyStyle(it)
        }
        binding.rcvStyles.setController(allStyleController)

        // Seeds the field from the current style before the slider, gravity and backdrop are
        // synced below.
        editText.applyTextItem(selectedStyle)
        editText.setTextColor(selectedStyle.textColor)
        editText.setHintTextColor(ColorUtils.setAlphaComponent(selectedStyle.textColor, 85))

        (if (selectedStyle.textSize > binding.sliderTextSize.valueTo) {
            // Slider rejects a value outside valueFrom..valueTo, so the range is widened to
            // include the stored size. For example, a size of 40 with a maximum of 30 raises
            // valueTo to 40, and value then becomes 40.
            selectedStyle.textSize.also {
                binding.sliderTextSize.valueTo = it
            }
        } else if (selectedStyle.textSize < binding.sliderTextSize.valueFrom) {
            selectedStyle.textSize.also {
                binding.sliderTextSize.valueFrom = it
            }
        } else {
            selectedStyle.textSize
        }).let {
            binding.sliderTextSize.value = it
        }

        setTextGravity(selectedStyle.gravity)
        setDialogBackground(selectedStyle.backgroundColor)

        // If the insets controller comes back null, the field still takes focus but no keyboard is
        // requested.
        if (openAllStyle) {
            disableEditing()
        } else {
            lifecycleScope.launch {
                editText.requestFocus()
                ViewCompat.getWindowInsetsController(editText)?.show(WindowInsetsCompat.Type.ime())
            }
        }

        Firebase.analytics.logEvent("TEXT_EDITOR_LAUNCH", Bundle())

        n_2.L(binding.toolbar)
        n_2.K(binding.root)
    }
}
