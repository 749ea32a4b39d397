/*
 * Epoxy model for one gallery category row whose view is built in code rather than inflated from a
 * layout. Chained setters store the title, selection flag and click listener, calling onMutation
 * first so Epoxy can track changes. addTo rejects a model whose title was never set. Bind copies
 * the stored values into the view's setters; the two-argument bind copies only the fields that
 * differ from the previous model. handlePostBind then moves the view's stored values into its
 * bound widgets. equals and hashCode, which Epoxy's diffing relies on, check the listener only for
 * presence.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.gallery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

import ixvelio.app.valvotec.databinding.EditorSubMenuItemGalleryCategoryBinding;

import java.util.BitSet;

/**
 * Epoxy model that builds a GalleryCategoryView in code. Title must be set; selection defaults
 * to false and the listener to null.
 */
public final class GalleryCategoryItemViewModel extends EpoxyModel<GalleryCategoryView> implements GeneratedModel<GalleryCategoryView> {

  /**
   * Records which required attributes have been given a value. Only bit 0, the title, is ever set
   * or read.
   */
  public final BitSet requiredFlags = new BitSet(3);
  public String title;
  public boolean itemSelected;
  public WrappedEpoxyModelClickListener<GalleryCategoryItemViewModel, GalleryCategoryView> clickListener;

  public GalleryCategoryItemViewModel() {
    itemSelected = false;
    clickListener = null;
  }

  public GalleryCategoryItemViewModel title(String title) {
    // The bit is set even for title(null), so a null title passes the check in addTo.
    requiredFlags.set(0);
    onMutation();
    this.title = title;
    return this;
  }

  public GalleryCategoryItemViewModel itemSelected(boolean itemSelected) {
    onMutation();
    this.itemSelected = itemSelected;
    return this;
  }

  public GalleryCategoryItemViewModel clickListener(OnModelClickListener<GalleryCategoryItemViewModel, GalleryCategoryView> clickListener) {
    onMutation();
    // A non-null listener is wrapped so the view receives a plain click listener that still
    // reports model, view and position. A null listener stays null, which lets bind clear a
    // listener the view already had.
    this.clickListener = clickListener == null ? null : new WrappedEpoxyModelClickListener<GalleryCategoryItemViewModel, GalleryCategoryView>(clickListener);
    return this;
  }

  @Override
  public final GalleryCategoryItemViewModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  /**
   * @param parent The view that will eventually have this model's view added to it.
   * @return A new instance of the view this model represents.
   */
  @Override
  public final View buildView(ViewGroup parent) {
    GalleryCategoryView v = new GalleryCategoryView(parent.getContext());
    // Wrap-content margin params size the row by its own content, while getSpanSize still gives it
    // the full grid width.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // This check runs after the model has already been added to the controller, and it throws if
    // title() was never called.
    if (!requiredFlags.get(0)) {
      throw new IllegalStateException("A value is required for setTitle");
    }
  }

  @Override
  public final void bind(GalleryCategoryView holder) {
    holder.setClickListener(clickListener);
    holder.setItemSelected(itemSelected);
    holder.setTitle(title);
  }

  @Override
  public final void unbind(GalleryCategoryView object) {
    // Only the listener is cleared, so a recycled view cannot fire a click for a model it no
    // longer shows.
    object.setClickListener(null);
  }

  @Override
  public final void bind(GalleryCategoryView holder, EpoxyModel<?> previousModel) {
    if (!(previousModel instanceof GalleryCategoryItemViewModel)) {
      holder.setClickListener(clickListener);
      holder.setItemSelected(itemSelected);
      holder.setTitle(title);
      return;
    }
    GalleryCategoryItemViewModel that = (GalleryCategoryItemViewModel) previousModel;
    // Listeners are compared only by whether one is present, as in equals. Swapping one non-null
    // listener for another therefore does not call setClickListener.
    if ((this.clickListener == null) != (that.clickListener == null)) {
      holder.setClickListener(clickListener);
    }
    if (this.itemSelected != that.itemSelected) {
      holder.setItemSelected(itemSelected);
    }
    // Null-safe string comparison: if both titles are null there is no update, and if only one is
    // null the title is set.
    if ((this.title != null) ? !this.title.equals(that.title) : that.title != null) {
      holder.setTitle(title);
    }
  }

  // Pushes the view's current title, selection and click listener into its widgets.
  @Override
  public final void handlePostBind(GalleryCategoryView view, int position) {
    // Runs after bind and throws if any setter changed the model during binding.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    EditorSubMenuItemGalleryCategoryBinding binding = view.getBinding();
    ((TextView) binding.titleView).setText(view.getTitle());
    ((GalleryCategoryView) binding.rootView).setSelected(view.getItemSelected());
    // The listener goes on the root view, so a tap anywhere on the row triggers it.
    view.setOnClickListener(view.getClickListener());
  }

  @Override
  public final void handlePreBind(EpoxyViewHolder holder, GalleryCategoryView object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public final int getViewType() {
    return 0;
  }

  @Override
  public final GalleryCategoryItemViewModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  protected final int getDefaultLayout() {
    // No layout resource exists for this model; buildView creates the view instead.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public final String toString() {
    return "GalleryCategoryItemViewModel_{"
        + "title_String=" + title
        + ", itemSelected_Boolean=" + itemSelected
        + ", clickListener_OnClickListener=" + clickListener
        + "}"
        + super.toString();
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof GalleryCategoryItemViewModel)) return false;
    // The base class compares Epoxy's own fields, such as the id, before this class compares its
    // attributes.
    if (!super.equals(o)) return false;
    GalleryCategoryItemViewModel that = (GalleryCategoryItemViewModel) o;
    if ((this.title != null) ? !this.title.equals(that.title) : that.title != null) return false;
    if (this.itemSelected != that.itemSelected) return false;
    if ((this.clickListener == null) != (that.clickListener == null)) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    // 28629151 == 31^5
    int result = super.hashCode() * 28629151;
    // The title is added without a further multiply. Each later field shifts the result by 31
    // first, and int overflow simply wraps.
    result = result + (title != null ? title.hashCode() : 0);
    result = 31 * result + (itemSelected ? 1 : 0);
    // Example: a null title, selected true and a listener present give ((s·31^5)·31 + 1)·31 + 1,
    // where s is the base hash.
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returning the total span count makes every category row fill a whole grid row.
    return totalSpanCount;
  }
}
