package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.gallery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.e1_2;

import databinding.ViewGalleryCategoryItemBinding;

import java.util.BitSet;

/**
 * Epoxy model that builds a GalleryCategoryItemView in code. Title must be set; selection defaults
 * to false and the listener to null.
 */
public final class GalleryCategoryItemViewModel extends EpoxyModel implements GeneratedModel {

  public final BitSet requiredFlags = new BitSet(3);
  public String title;
  public boolean itemSelected;
  public e1_2 clickListener;

  public GalleryCategoryItemViewModel() {
    itemSelected = false;
    clickListener = null;
  }

  /**
   * @param parent The view that will eventually have this model's view added to it.
   * @return A new instance of the view this model represents.
   */
  @Override
  public final View h(ViewGroup parent) {
    GalleryCategoryItemView v = new GalleryCategoryItemView(parent.getContext());
    // WRAP_CONTENT both ways sizes the item to its content. MarginLayoutParams lets the parent
    // apply margins.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public final void c(EpoxyController controller) {
    controller.addInternal(this);
    d(controller);
    // The model is already added by this point, yet adding still fails with IllegalStateException
    // unless bit 0 (the title) was set.
    if (!requiredFlags.get(0)) {
      throw new IllegalStateException("A value is required for setTitle");
    }
  }

  @Override
  public final void e(Object object) {
    GalleryCategoryItemView holder = (GalleryCategoryItemView) object;
    // A full bind pushes every field, with no comparison.
    holder.setClickListener(clickListener);
    holder.setItemSelected(itemSelected);
    holder.setTitle(title);
  }

  @Override
  public final void r(Object object) {
    ((GalleryCategoryItemView) object).setClickListener(null);
  }

  @Override
  public final void f(Object object, EpoxyModel previousModel) {
    GalleryCategoryItemView holder = (GalleryCategoryItemView) object;
    // A previous model of another type gives nothing to diff against, so every field is pushed.
    if (!(previousModel instanceof GalleryCategoryItemViewModel)) {
      holder.setClickListener(clickListener);
      holder.setItemSelected(itemSelected);
      holder.setTitle(title);
      return;
    }
    GalleryCategoryItemViewModel that = (GalleryCategoryItemViewModel) previousModel;
    // Listeners are compared only by null-ness, as in equals. Replacing one non-null listener with
    // another does not rebind it.
    if ((this.clickListener == null) != (that.clickListener == null)) {
      holder.setClickListener(clickListener);
    }
    if (this.itemSelected != that.itemSelected) {
      holder.setItemSelected(itemSelected);
    }
    // Null-safe compare: two null titles count as equal and skip the setter.
    if ((this.title != null) ? !this.title.equals(that.title) : that.title != null) {
      holder.setTitle(title);
    }
  }

  // Pushes the view's current title, selection and click listener into its widgets.
  @Override
  public final void a(int position, Object object) {
    GalleryCategoryItemView view = (GalleryCategoryItemView) object;
    s(position,"The model was changed during the bind call.");
    // Reads title, selection and listener from the view, not this model, so it shows what the
    // setters last stored.
    ViewGalleryCategoryItemBinding binding = view.binding;
    ((TextView) binding.titleView).setText(view.title);
    ((GalleryCategoryItemView) binding.rootView).setSelected(view.itemSelected);
    view.setOnClickListener(view.clickListener);
  }

  @Override
  public final void b(int position, Object object) {
    s(position,"The model was changed between being added to the controller and being bound.");
  }

  @Override
  public final int k() {
    return 0;
  }

  @Override
  public final EpoxyModel l(long id) {
    super.l(id);
    return this;
  }

  @Override
  public final int i() {
    // The view is built in code, so any request for a layout id fails.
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
    // The title hash is added without a multiplier. Example: super hash 0, null title, selected,
    // no listener gives 0, then 31*0+1=1, then 31*1+0=31.
    result = result + (title != null ? title.hashCode() : 0);
    result = 31 * result + (itemSelected ? 1 : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final int j(int position) {
    // The span size is the position passed in.
    return position;
  }
}
