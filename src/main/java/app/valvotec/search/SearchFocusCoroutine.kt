/*
 * Waits delayMillis, then focuses the search field and asks InputMethodManager to show the
 * keyboard for it. With a delay of 0 it continues at once.
 */
package app.valvotec.search

import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import kotlinx.coroutines.delay
import ixvelio.app.valvotec.screen.search.SearchFragment

class SearchFocusCoroutine(val delayMillis: Long, val fragment: SearchFragment) {
    suspend fun requestSearchFocus() {

        delay(this.delayMillis)
        (fragment.binding.etSearch as EditText).requestFocus()
        (fragment.requireActivity().getSystemService(
            "input_method") as InputMethodManager).showSoftInput(fragment.binding.etSearch as EditText,
            InputMethodManager.SHOW_IMPLICIT)
    }

}
