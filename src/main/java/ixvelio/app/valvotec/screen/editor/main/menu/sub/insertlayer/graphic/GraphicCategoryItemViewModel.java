/*
 * Epoxy model for a graphic category tile whose view is built in code. Setters store a required
 * title, an optional url, a selection flag and a click listener, calling onMutation on each
 * change. addTo rejects a model with no title. Bind pushes values into the view, and the
 * two-argument bind pushes only the fields that differ from the previous model. handlePostBind
 * then starts loading the image from the view's url and fills the title, selected state and click
 * listener. equals and hashCode cover all four fields, with the listener counted only by presence.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.graphic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

import java.util.BitSet;

import ixvelio.app.valvotec.R;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import databinding.TitleViewBinding;

public final class GraphicCategoryItemViewModel extends EpoxyModel<CategoryItemView> implements GeneratedModel<CategoryItemView> {

  /**
   * Only bit 0, the title, is ever set or checked, even though url is also stored.
   */
  public final BitSet requiredFlags = new BitSet(4);
  public String title;
  public String url;
  public boolean itemSelected;
  public WrappedEpoxyModelClickListener<GraphicCategoryItemViewModel, CategoryItemView> clickListener;

  public GraphicCategoryItemViewModel() {
    // The url is optional; the tile still binds and requests an image with null.
    url = null;
    itemSelected = false;
    clickListener = null;
  }

  public GraphicCategoryItemViewModel title(String title) {
    requiredFlags.set(0);
    onMutation();
    this.title = title;
    return this;
  }

  public GraphicCategoryItemViewModel url(String url) {
    onMutation();
    this.url = url;
    return this;
  }

  public GraphicCategoryItemViewModel itemSelected(boolean itemSelected) {
    onMutation();
    this.itemSelected = itemSelected;
    return this;
  }

  public GraphicCategoryItemViewModel clickListener(OnModelClickListener<GraphicCategoryItemViewModel, CategoryItemView> clickListener) {
    onMutation();
    // Null clears the listener; anything else is wrapped so clicks report this model and its
    // position.
    this.clickListener = clickListener == null ? null : new WrappedEpoxyModelClickListener<GraphicCategoryItemViewModel, CategoryItemView>(clickListener);
    return this;
  }

  /**
   * @param parent The view that will eventually have this model's view added to it.
   * @return A new instance of the view this model represents.
   */
  @Override
  public final View buildView(ViewGroup parent) {
    CategoryItemView v = new CategoryItemView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // Throws after the model is added if title() was never called; title(null) still counts as
    // set.
    if (!requiredFlags.get(0)) {
      throw new IllegalStateException("A value is required for setTitle");
    }
  }

  @Override
  public final void bind(CategoryItemView holder) {
    holder.setClickListener(clickListener);
    holder.setItemSelected(itemSelected);
    holder.setTitle(title);
    holder.setUrl(url);
  }

  @Override
  public final void unbind(CategoryItemView object) {
    // Unbind removes only the listener; title, url and selection stay on the view until the next
    // bind.
    object.setClickListener(null);
  }

  @Override
  public final void bind(CategoryItemView holder, EpoxyModel<?> previousModel) {
    if (!(previousModel instanceof GraphicCategoryItemViewModel)) {
      holder.setClickListener(clickListener);
      holder.setItemSelected(itemSelected);
      holder.setTitle(title);
      holder.setUrl(url);
      return;
    }
    GraphicCategoryItemViewModel that = (GraphicCategoryItemViewModel) previousModel;
    // Only the listener's presence is compared, so a different non-null listener is not pushed to
    // the view.
    if ((this.clickListener == null) != (that.clickListener == null)) {
      holder.setClickListener(clickListener);
    }
    if (this.itemSelected != that.itemSelected) {
      holder.setItemSelected(itemSelected);
    }
    if ((this.title != null) ? !this.title.equals(that.title) : that.title != null) {
      holder.setTitle(title);
    }
    // The url comparison is null-safe, e.g. null to null skips setUrl, while null to a string
    // calls it.
    if ((this.url != null) ? !this.url.equals(that.url) : that.url != null) {
      holder.setUrl(url);
    }
  }

  // Loads the image from the view's url (with a placeholder) and pushes title, selection and
  // click listener into its widgets.
  @Override
  public final void handlePostBind(CategoryItemView view, int position) {
    // Throws if any setter ran on this model while it was being bound.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    TitleViewBinding binding = view.getBinding();
    ImageView imageView = (ImageView) binding.image;
    String imageUrl = view.getUrl();
    // Coil's shared loader for this context runs the request.
    ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
    ImageRequest.Builder builder = new ImageRequest.Builder(imageView.getContext());
    builder.data(imageUrl);
    builder.target(imageView);
    builder.crossfade(true);
    // The placeholder drawable stays shown until the request delivers an image.
    builder.placeholder(R.drawable.ic_ixvelio_place_holder);
    // enqueue returns before the image arrives. Because handlePostBind runs after each bind, a
    // request is queued on every bind even when the url is unchanged.
    imageLoader.enqueue(builder.build());
    ((TextView) binding.title).setText(view.getTitle());
    ((CategoryItemView) binding.getRoot()).setSelected(view.getItemSelected());
    // The listener is set on the root view, so the whole tile responds to taps.
    view.setOnClickListener(view.getClickListener());
  }

  @Override
  public final void handlePreBind(EpoxyViewHolder holder, CategoryItemView object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public final int getViewType() {
    return 0;
  }

  @Override
  public final GraphicCategoryItemViewModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  protected final int getDefaultLayout() {
    // Calling this throws, because buildView supplies the view and no layout resource exists.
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
    // The url joins the hash in the same order equals checks it, so models that are equal get the
    // same hash.
    result = 31 * result + (url != null ? url.hashCode() : 0);
    result = 31 * result + (itemSelected ? 1 : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Each category tile fills all spans of its grid row.
    return totalSpanCount;
  }
}
