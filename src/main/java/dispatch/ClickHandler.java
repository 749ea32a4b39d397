/*
 * One click listener class serves eleven unrelated click targets. The constructor stores a kind, a
 * target and a payload, and onClick casts the two objects to the types the matching branch
 * expects. Most branches forward the target, payload and clicked view to a static handler, while a
 * few act on the target directly. Because the fields are untyped, a mismatched target or payload
 * surfaces only as a ClassCastException on the first click.
 */
package dispatch;

import app.codec.ActionDispatcher;

import app.model.BillingPlan;

import android.view.View;
import android.widget.EditText;

import com.inmobi.media.j7_2;
import com.inmobi.media.v7;

import event.ViewEvent;

import observers.Observer;

import ixvelio.app.valvotec.data.template.Template;
import ixvelio.app.valvotec.screen.backgroundgeneration.BackgroundGenerationController;
import ixvelio.app.valvotec.screen.editor.addtext.AddTextAllStyleController;
import ixvelio.app.valvotec.screen.editor.addtext.AddTextController;
import ixvelio.app.valvotec.screen.editor.common.TextItem;
import ixvelio.app.valvotec.screen.editor.main.menu.sub.adjustment.AdjustMenuEpoxyController;
import ixvelio.app.valvotec.screen.editor.main.menu.sub.adjustment.AdjustmentParam;
import ixvelio.app.valvotec.screen.editor.resize.ResizeController;
import ixvelio.app.valvotec.screen.removebg.crop.CropRatioItem;
import ixvelio.app.valvotec.screen.removebg.crop.RatioEpoxyController;
import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment;
import ixvelio.app.valvotec.screen.search.SearchFragment;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ClickHandler(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        // Kinds 0 to 9 each have their own branch. Any other value falls to the crop ratio branch
        // and is cast to RatioEpoxyController.
        switch (kind) {
            // Only this branch and branches 5 to 10 receive the clicked view.
            case 0:
                v7.a((v7) target, (j7_2) payload, v);
                return;

            // The payload must be a BillingPlan, and the clicked view is not passed on.
            case 1:
                ((ActionDispatcher) target).invoke((BillingPlan) payload);
                return;

            case 2: {
                // The fragment gets the stored event, and the clicked view is ignored.
                ViewEvent event = (ViewEvent) payload;
                RemoveBackgroundMainEditorFragment removeBackgroundMainEditorFragment =
                        (RemoveBackgroundMainEditorFragment) target;
                removeBackgroundMainEditorFragment.handleEvent(event);
                return;
            }

            case 3: {
                // Fills the search box with the payload string, then moves the cursor to its end.
                // For example, payload "sky" leaves the cursor at position 3.
                SearchFragment searchFragment = (SearchFragment) target;
                ((EditText) searchFragment.getBinding().searchInput).setText((String) payload);
                ((EditText) searchFragment.getBinding().searchInput).setSelection(
                        ((String) payload).length());
                return;
            }

            case 4: {
                Observer observer = (Observer) target;
                // getClass() fails fast with a NullPointerException on a null target, before the
                // wrapped listener runs.
                observer.getClass();
                ((View.OnClickListener) payload).onClick(v);
                // update(1) runs only after the wrapped listener returns. If that listener throws,
                // the update is skipped.
                observer.update(1);
                return;
            }
            // Kinds 5 to 10 share one shape: the controller, the item and the clicked view go to a
            // static handler on the controller's class.
            case 5:
                BackgroundGenerationController.onTemplateClicked(
                        (BackgroundGenerationController) target, (Template) payload, v);
                return;

            case 6:
                AddTextAllStyleController.onItemClicked(
                        (AddTextAllStyleController) target, (TextItem) payload, v);
                return;

            case 7:
                AddTextController.onItemClicked((AddTextController) target,
                        (TextItem) payload, v);
                return;

            case 8:
                AdjustMenuEpoxyController.onItemClick(
                        (AdjustMenuEpoxyController) target, (AdjustmentParam) payload, v);
                return;

            case 9:
                ResizeController.onItemClick((ResizeController) target, (Template) payload, v);
                return;

            default:
                RatioEpoxyController.onItemClick((RatioEpoxyController) target,
                        (CropRatioItem) payload, v);
                return;
        }
    }
}
