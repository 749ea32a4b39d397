// Kind 6 of ClickHandler, which stays out of the build (see README); this is the copy the app runs.
package dispatch;

import android.view.View;
import ixvelio.app.valvotec.screen.editor.addtext.AddTextAllStyleController;
import ixvelio.app.valvotec.screen.editor.common.TextItem;

public final class AllStyleTextClickListener implements View.OnClickListener {
    public final Object target;
    public final Object payload;

    public AllStyleTextClickListener(Object target, Object payload) {
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        AddTextAllStyleController.onItemClicked(
                (AddTextAllStyleController) target, (TextItem) payload, v);
    }
}
