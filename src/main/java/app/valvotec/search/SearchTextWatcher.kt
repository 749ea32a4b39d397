/*
 * One TextWatcher class serves three targets chosen by kind. Kind 0 drives searches from the
 * search fragment's field, and kind 1 updates the custom SearchView's clear icon and listeners.
 * Any other kind serves AddTextDialogFragment: it logs an analytics event after each change and
 * forces upper case when the selected style asks for it. target is cast to the type each kind
 * expects, so a mismatched pair throws ClassCastException. beforeTextChanged does nothing for any
 * kind.
 */
package app.valvotec.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import java.util.Locale
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ixvelio.app.valvotec.customview.SearchView
import ixvelio.app.valvotec.screen.editor.addtext.AddTextDialogFragment
import ixvelio.app.valvotec.screen.search.SearchFragment

class SearchTextWatcher(val target: Any, val kind: Int) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        when (this.kind) {
            0 -> {
                val fragment = target as SearchFragment
                (fragment.binding.icClear as ImageView).setVisibility(
                    if (!s.isNullOrEmpty()) View.VISIBLE
                    else View.GONE)
                val viewModel = fragment.searchViewModel.value
                val text = (s?.toString() ?: "").trim()
                // Cancelling the previous job first means only the latest text is searched. Input
                // that is blank after trimming, such as "  ", resets to an idle state, while " cat
                // " searches for "cat".
                viewModel.searchJob?.cancel()
                if (text.isEmpty()) {
                    viewModel.uiState.update { UiState("", SearchIdle) }
                } else {
                    viewModel.searchJob = viewModel.viewModelScope.launch {
                        viewModel.search(text)
                    }
                }
            }
            1 -> {
                val searchView = target as SearchView
                searchView.textChangeListener?.invoke(s)
                (searchView.binding.icClear as ImageView).setVisibility(
                    if (!s.isNullOrBlank()) View.VISIBLE
                    else View.GONE)
                searchView.onTextUpdated()
                searchView.onFocusChanged()
                searchView.refreshIcons()
            }
            else -> {
                Firebase.analytics.logEvent("TEXT_EDITOR_EDIT_TEXT", Bundle())
            }
        }
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) =
        when (this.kind) {
            0, 1 -> {
            }

            else -> {
            }

        }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (this.kind) {
            0, 1 -> {
            }
            else -> {
                val dialog = target as AddTextDialogFragment
                // For example, typing "ab" with allCaps rewrites the field to "AB" and moves the
                // cursor to index 2, the end.
                if (dialog.selectedStyle.allCaps && s != null && !s.isBlank()) {
                    val upper = s.toString().uppercase(Locale.ROOT)
                    // The tag keeps the programmatic setText from re-entering this block
                    if ((upper != s.toString()) && (dialog.editText.getTag() != "programmatically editing")) {
                        dialog.editText.setTag("programmatically editing")
                        dialog.editText.setText(s.toString().uppercase(Locale.ROOT))
                        dialog.editText.setSelection(dialog.editText.length())
                        dialog.editText.setTag(null)
                    }
                }
            }
        }
    }
}
