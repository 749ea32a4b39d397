// Kind 3 of ClickHandler, which stays out of the build (see README); this is the copy the app runs.
package dispatch;

import android.view.View;
import android.widget.EditText;
import ixvelio.app.valvotec.screen.search.SearchFragment;

public final class SearchSuggestionClickListener implements View.OnClickListener {
    public final Object target;
    public final Object payload;

    public SearchSuggestionClickListener(Object target, Object payload) {
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        // Fills the search box with the payload string, then moves the cursor to its end.
        // For example, payload "sky" leaves the cursor at position 3.
        SearchFragment searchFragment = (SearchFragment) target;
        ((EditText) searchFragment.getBinding().searchInput).setText((String) payload);
        ((EditText) searchFragment.getBinding().searchInput).setSelection(
                ((String) payload).length());
    }
}
