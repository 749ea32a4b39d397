package qq

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

/**
 * Fragment-result listener of the colour picker. Mode 0 passes the picked colour (hex without
 * '#', bundle key ColorPickerDialog.KEY_COLOR) to [listener].
 */
class ResultListenerAdapter(
    val listener: (Any?) -> Unit,
    val mode: Int,
) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (mode) {
            0 -> result.getString(ColorPickerDialog.KEY_COLOR)?.let { listener(it) }
            else -> listener(result)
        }
    }
}
