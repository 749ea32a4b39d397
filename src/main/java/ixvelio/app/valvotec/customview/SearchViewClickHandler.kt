/*
 * Click handler for a SearchView whose behavior depends on mode. Mode 0 always empties the edit
 * text, and any other mode toggles between focusing an empty field and clearing it.
 */
package ixvelio.app.valvotec.customview

import android.view.View
import com.facebook.appevents.n_2

class SearchViewClickHandler(
    private val searchView: SearchView,
    private val mode: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (mode) {
            0 -> {
                with(searchView) {
                    binding.editText.text.clear()
                }
            }
            else -> {
                with(searchView) {
                    // A blank, unfocused field gets focus. Otherwise its text is cleared and focus
                    // is dropped.
                    if (text.isBlank() && !binding.editText.isFocused) {
                        val editText = binding.editText
                        editText.requestFocus()
                        n_2.O(editText)
                    } else {
                        binding.editText.text.clear()
                        binding.editText.clearFocus()
                        n_2.D(this)
                    }
                }
            }
        }
    }
}
