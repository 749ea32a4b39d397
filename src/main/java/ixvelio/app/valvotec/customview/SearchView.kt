package ixvelio.app.valvotec.customview

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.valvotec.search.SearchEditorActionListener
import app.valvotec.search.SearchTextWatcher
import com.facebook.appevents.n_2
import databinding.SearchViewBinding
import ixvelio.app.valvotec.R

/**
 * A search bar: search icon, text field and clear icon. Text changes go to [textChangeListener],
 * the keyboard's search action to [onSearchListener]. Tapping the search icon focuses an empty
 * field, or clears it; the clear icon clears the text.
 */
class SearchView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    val binding: SearchViewBinding

    @JvmField
    var textChangeListener: ((Editable?) -> Unit)? = null

    @JvmField
    var onSearchListener: ((String) -> Unit)? = null

    val text: String
        get() = binding.editText.text.toString()

    init {
        LayoutInflater.from(context).inflate(R.layout.search_view, this)
        binding = SearchViewBinding.bind(this)
        binding.editText.addTextChangedListener(SearchTextWatcher(this, 1))
        binding.editText.setOnEditorActionListener(SearchEditorActionListener(this, 1))
        binding.editText.setOnFocusChangeListener { _, _ -> onFocusChanged() }
        n_2.setOnSingleClickListener(binding.icClear, SearchViewClickHandler(this, 0))
        n_2.setOnSingleClickListener(binding.icSearch, SearchViewClickHandler(this, 1))
        refreshIcons()
    }

    fun setTextChangeListener(listener: ((Editable?) -> Unit)?) {
        textChangeListener = listener
    }

    fun setPerformSearch(listener: ((String) -> Unit)?) {
        onSearchListener = listener
    }

    /** The bar is marked active while it holds text. */
    fun onTextUpdated() {
        isActivated = text.isNotBlank()
    }

    /** The bar is drawn selected while the field has the focus. */
    fun onFocusChanged() {
        isSelected = binding.editText.isFocused
        refreshIcons()
    }

    /** The clear icon shows while there is text; the search icon is purple while in use. */
    fun refreshIcons() {
        binding.icClear.visibility = if (text.isNotBlank()) VISIBLE else GONE
        val active = text.isNotBlank() || binding.editText.isFocused
        binding.icSearch.setColorFilter(
            ContextCompat.getColor(context, if (active) R.color.editor2_action_active else R.color.editor2_action_normal)
        )
    }
}
