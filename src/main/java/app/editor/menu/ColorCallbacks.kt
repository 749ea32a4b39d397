/*
 * Passes colors from an editor menu to one callback. Direct changes go straight through, while the
 * picker result is routed through SwitchedCallback mode 0, which adds a leading hash.
 */
package app.editor.menu

import androidx.appcompat.app.AppCompatActivity
import qq.ColorPickerDialog
import qq.ResultListenerAdapter
import ixvelio.app.valvotec.customview.ColorChangeListener

class ColorCallbacks(
    val onColorSelected: (Any?) -> Unit,
    val view: EditorMenuItemView,
) : ColorChangeListener {
    override fun onColorChanged(color: String) {
        onColorSelected(color)
    }

    override fun onPickerClick() {
        val activity = view.context as? AppCompatActivity ?: return
        val fm = activity.supportFragmentManager
        val switchedCallback = SwitchedCallback(
            mode = 0,
            delegate = onColorSelected
        )
        // Registered before the dialog is shown and tied to the activity's lifecycle; a later
        // registration under the same key replaces this listener.
        fm.setFragmentResultListener(
            "color_picker",
            activity,
            ResultListenerAdapter(
                mode = 0,
                listener = { switchedCallback(it) }
            )
        )
        ColorPickerDialog().show(fm, null)
    }
}
