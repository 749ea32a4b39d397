/*
 * Builds the colour dialog in code: a preview strip sits above a six-character input inside a
 * platform AlertDialog. Each edit parses the text again and recolours the preview only when the
 * text is a valid code. OK checks the text again and, if it is valid, posts it in upper case to
 * the parent fragment manager, so a listener must be registered there under REQUEST_KEY.
 */
package qq

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import ixvelio.app.valvotec.R

/**
 * Lets the user enter any colour as a hex code (RRGGBB) with a live preview. OK posts the fragment
 * result "color_picker" with the hex string, without '#', under [KEY_COLOR].
 */
class ColorPickerDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val preview = View(context)
        val input = EditText(context).apply {
            hint = "RRGGBB"
            filters = arrayOf(InputFilter.LengthFilter(6))
            setSingleLine()
        }
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Invalid or partial input leaves the preview at its last valid colour.
                parse(s?.toString())?.let { preview.setBackgroundColor(it) }
            }
        })
        // This is 16 dp in pixels, e.g. 32 px at density 2, and the preview is three times this
        // high (96 px).
        val padding = (16 * resources.displayMetrics.density).toInt()
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, 0)
            addView(preview, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, padding * 3))
            addView(input)
        }
        return AlertDialog.Builder(context)
            .setTitle(R.string.color_picker_title)
            .setView(layout)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val hex = input.text.toString()
                // Invalid text posts nothing, yet the dialog still closes.
                if (parse(hex) != null) {
                    parentFragmentManager.setFragmentResult(REQUEST_KEY, bundleOf(KEY_COLOR to hex.uppercase()))
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    /**
     * The text must be exactly six characters long, and runCatching turns the exception parseColor
     * throws for non-hex text into null.
     */
    private fun parse(hex: String?): Int? =
        if (hex != null && hex.length == 6) runCatching { Color.parseColor("#$hex") }.getOrNull() else null

    companion object {
        const val REQUEST_KEY = "color_picker"
        const val KEY_COLOR = "color"
    }
}
