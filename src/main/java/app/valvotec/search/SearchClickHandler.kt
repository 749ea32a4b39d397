/*
 * Serves two search-screen buttons. Kind 0 finishes the hosting activity; any other kind clears
 * the search field and then refocuses it with the soft keyboard.
 */
package app.valvotec.search

import android.view.View
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ixvelio.app.valvotec.screen.search.SearchFragment

class SearchClickHandler(val fragment: SearchFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (this.kind) {
            0 -> {
                fragment.requireActivity().finish()
            }
            else -> {
                (fragment.binding.etSearch as EditText).setText("")
                // Launched in the view lifecycle scope, so the focus request is cancelled if the
                // view is destroyed first.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    SearchFocusCoroutine(0L, fragment).requestSearchFocus()
                }
            }
        }
    }
}
