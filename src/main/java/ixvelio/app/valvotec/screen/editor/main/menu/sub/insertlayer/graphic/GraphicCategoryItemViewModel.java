package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.graphic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.e1_2;

import java.util.BitSet;

import ixvelio.app.valvotec.R;

import c7.a_2;
import c7.k;
import m7.g_2;

import viewbinding.ViewGraphicCategoryItemBinding;

/**
 * Epoxy model that builds a CategoryItemView in code. Title is required, while url, selection and
 * listener default to null, false and null.
 */
public final class GraphicCategoryItemViewModel extends EpoxyModel implements GeneratedModel {

  public final BitSet requiredFlags = new BitSet(4);
  public String title;
  public String url;
  public boolean itemSelected;
  public e1_2 clickListener;

  public GraphicCategoryItemViewModel() {
    url = null;
    itemSelected = false;
    clickListener = null;
  }

  /**
   * @param parent The view that will eventually have this model's view added to it.
   * @return A new instance of the view this model represents.
   */
  @Override
  public final View h(ViewGroup parent) {
    CategoryItemView v = new CategoryItemView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public final void c(EpoxyController controller) {
    controller.addInternal(this);
    d(controller);
    // Adding fails with IllegalStateException after addInternal already ran if bit 0 (the title)
    // was never set.
    if (!requiredFlags.get(0)) {
      throw new IllegalStateException("A value is required for setTitle");
    }
  }

  @Override
  public final void e(Object object) {
    CategoryItemView holder = (CategoryItemView) object;
    holder.setClickListener(clickListener);
    holder.setItemSelected(itemSelected);
    holder.setTitle(title);
    // A full bind pushes all four fields, url last.
    holder.setUrl(url);
  }

  @Override
  public final void r(Object object) {
    ((CategoryItemView) object).setClickListener(null);
  }

  @Override
  public final void f(Object object, EpoxyModel previousModel) {
    CategoryItemView holder = (CategoryItemView) object;
    // A different previous model type means every field is pushed.
    if (!(previousModel instanceof GraphicCategoryItemViewModel)) {
      holder.setClickListener(clickListener);
      holder.setItemSelected(itemSelected);
      holder.setTitle(title);
      holder.setUrl(url);
      return;
    }
    GraphicCategoryItemViewModel that = (GraphicCategoryItemViewModel) previousModel;
    // Only a change between null and non-null rebinds the listener; swapping two non-null
    // listeners is ignored, matching equals.
    if ((this.clickListener == null) != (that.clickListener == null)) {
      holder.setClickListener(clickListener);
    }
    if (this.itemSelected != that.itemSelected) {
      holder.setItemSelected(itemSelected);
    }
    if ((this.title != null) ? !this.title.equals(that.title) : that.title != null) {
      holder.setTitle(title);
    }
    // Null-safe compare, so null to null skips setUrl.
    if ((this.url != null) ? !this.url.equals(that.url) : that.url != null) {
      holder.setUrl(url);
    }
  }

  // Loads the image from the view's url (with a placeholder) and pushes title, selection and
  // click listener into its widgets.
  @Override
  public final void a(int position, Object object) {
    CategoryItemView view = (CategoryItemView) object;
    s(position,"The model was changed during the bind call.");
    ViewGraphicCategoryItemBinding binding = view.binding;
    ImageView imageView = (ImageView) binding.imageView;
    // Reads url, title and selection from the view, so the result reflects what the setters last
    // stored, not this model directly.
    String imageUrl = view.url;
    // Every bind builds and enqueues a new image request for the image view.
    k imageLoader = a_2.a(imageView.getContext());
    g_2 builder = new g_2(imageView.getContext());
    builder.c = imageUrl;
    builder.d(imageView);
    builder.c();
    builder.b(R.drawable.ic_ixvelio_place_holder);
    imageLoader.b(builder.a());
    ((TextView) binding.titleView).setText(view.getTitle());
    ((CategoryItemView) binding.rootView).setSelected(view.itemSelected);
    // The whole item view receives the click, not just the title.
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
    // No layout resource exists for a view built in code.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public final String toString() {
    return "GraphicCategoryItemViewModel_{"
        + "title_String=" + title
        + ", url_String=" + url
        + ", itemSelected_Boolean=" + itemSelected
        + ", clickListener_OnClickListener=" + clickListener
        + "}"
        + super.toString();
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof GraphicCategoryItemViewModel)) return false;
    if (!super.equals(o)) return false;
    GraphicCategoryItemViewModel that = (GraphicCategoryItemViewModel) o;
    if ((this.title != null) ? !this.title.equals(that.title) : that.title != null) return false;
    if ((this.url != null) ? !this.url.equals(that.url) : that.url != null) return false;
    if (this.itemSelected != that.itemSelected) return false;
    if ((this.clickListener == null) != (that.clickListener == null)) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    // 28629151 == 31^5
    int result = super.hashCode() * 28629151;
    result = result + (title != null ? title.hashCode() : 0);
    // Example: super hash 0, null title and url, not selected, listener set gives 0, 0, 0, then
    // 31*0+1=1.
    result = 31 * result + (url != null ? url.hashCode() : 0);
    result = 31 * result + (itemSelected ? 1 : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final int j(int position) {
    // The span size equals the position.
    return position;
  }
}
