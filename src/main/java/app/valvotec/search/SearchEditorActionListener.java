/*
 * Handles the IME search action for a target chosen by mode. With mode 0 the target is a
 * SearchFragment whose keyboard is hidden; any other mode treats it as a SearchView, passes its
 * text to onSearchListener if one is set, clears focus and calls n_2.D on it. Returning true marks
 * the action consumed; other action ids return false.
 */
package app.valvotec.search;

import android.view.KeyEvent;
import android.widget.TextView;

import ixvelio.app.valvotec.customview.SearchView;
import ixvelio.app.valvotec.screen.search.SearchFragment;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final int mode;
    public final Object target;

    public SearchEditorActionListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean z = false;
        Object target = this.target;
        // Action id 3 is the IME search action.
        switch (mode) {
            // Mode 0 needs a SearchFragment target and any other mode a SearchView, or the cast
            // throws ClassCastException.
            case 0:
                if (actionId == 3) {
                    ((SearchFragment) target).hideKeyboard();
                    z = true;
                }
                return z;
            default:
                if (actionId == 3) {
                    SearchView searchView = (SearchView) target;
                    kotlin.jvm.functions.Function1 function1 = searchView.onSearchListener;
                    if (function1 != null) {
                        function1.invoke(searchView.getText());
                    }
                    textView.clearFocus();
                    com.facebook.appevents.n_2.D(searchView);
                    z = true;
                }
                return z;
        }
    }
}
