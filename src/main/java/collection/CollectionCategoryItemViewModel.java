/*
 * Epoxy model for one collection-category row. Its builder setters store the title, url, selection
 * flag and click listener, and each calls onMutation, so a change made after the model is added
 * can be detected. bind copies those values into a CollectionCategoryItemView; the diffing
 * overload copies only the values that differ from the previous model. handlePostBind then reads
 * them back from the view to start the Coil image load, set the title text, apply the selected
 * state and attach the click listener. equals and hashCode compare the same values, but they
 * compare the listener only by whether one is present.
 */
package collection;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import databinding.TitleViewBinding;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.google.android.material.imageview.ShapeableImageView;

import coil.Coil;
import coil.ImageLoader;

import coil.request.ImageRequest;

import java.util.BitSet;

import ixvelio.app.valvotec.R;

public final class CollectionCategoryItemViewModel extends EpoxyModel<CollectionCategoryItemView> implements GeneratedModel<CollectionCategoryItemView> {
    /**
     * Only bit 0 is read here. addTo requires it, and it stands for the title having been set.
     */
    public final BitSet assignedFlags = new BitSet(4);
    /**
     * Required value: title(null) still sets bit 0, so only a model whose title() was never called
     * fails in addTo.
     */
    public String title_String;

    public String url_String;
    public boolean itemSelected_Boolean;

    /**
     * Holds the caller's listener inside a WrappedEpoxyModelClickListener; a null argument is
     * stored as null, so equals and the diffing bind can tell "no listener" apart from "some
     * listener".
     */
    public WrappedEpoxyModelClickListener<CollectionCategoryItemViewModel, CollectionCategoryItemView> clickListener_OnClickListener;

    @Override
    public final CollectionCategoryItemViewModel id(long param0) {
        super.id(param0);
        return this;
    }

    @Override
    public final CollectionCategoryItemViewModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    public CollectionCategoryItemViewModel title(String title) {
        assignedFlags.set(0);
        onMutation();
        this.title_String = title;
        return this;
    }

    public CollectionCategoryItemViewModel url(String url) {
        onMutation();
        this.url_String = url;
        return this;
    }

    public CollectionCategoryItemViewModel itemSelected(boolean itemSelected) {
        onMutation();
        this.itemSelected_Boolean = itemSelected;
        return this;
    }

    public CollectionCategoryItemViewModel clickListener(OnModelClickListener<CollectionCategoryItemViewModel, CollectionCategoryItemView> clickListener) {
        onMutation();
        this.clickListener_OnClickListener = clickListener == null ? null : new WrappedEpoxyModelClickListener<CollectionCategoryItemViewModel, CollectionCategoryItemView>(clickListener);
        return this;
    }
    

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // The check runs after super.addTo and the debug validation. A model built without calling
        // title() makes the controller's build throw IllegalStateException.
        if (!assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for setTitle");
        }
    }

    /**
     * Binds from the view's own fields, not from this model's fields, so bind must already have
     * copied the values in.
     */
    @Override
    public final void handlePostBind(CollectionCategoryItemView object, int i) {
        // Fails if any field changed between bind and this post-bind step.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        TitleViewBinding binding = object.getBinding();
        ShapeableImageView imageView = (ShapeableImageView) binding.image;
        String url = object.getUrl();
        // enqueue is asynchronous: the placeholder shows until Coil delivers the image, which then
        // crossfades in. A null url leaves the request with no data.
        ImageLoader loader = Coil.imageLoader(imageView.getContext());
        ImageRequest.Builder builder = new ImageRequest.Builder(imageView.getContext());
        builder.data(url);
        builder.target(imageView);
        builder.crossfade(true);
        builder.placeholder(R.drawable.ic_ixvelio_place_holder);
        loader.enqueue(builder.build());
        ((TextView) binding.title).setText(object.getTitle());
        boolean selected = object.getItemSelected();
        ((CollectionCategoryItemView) binding.getRoot()).setSelected(selected);
        // Reads the listener back from the view, which bind has just set.
        object.setOnClickListener(object.getClickListener());
    }

    @Override
    public final void unbind(CollectionCategoryItemView object) {
        // Clears the listener, so a recycled view no longer calls into this model's listener.
        object.setClickListener(null);
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, CollectionCategoryItemView object, int i) {
        // Catches setter calls made between addTo and the first bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    
    /**
     * The view is built in code with wrap_content margins, which is why getDefaultLayout has no layout resource
     * to return.
     */
    @Override
    public final View buildView(ViewGroup parent) {
        CollectionCategoryItemView v = new CollectionCategoryItemView(parent.getContext());
        // The view sizes to its content on both axes.
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override
    public final void bind(CollectionCategoryItemView object) {
        object.setClickListener(clickListener_OnClickListener);
        object.setItemSelected(itemSelected_Boolean);
        object.setTitle(title_String);
        object.setUrl(url_String);
    }

    @Override
    public final void bind(CollectionCategoryItemView object, EpoxyModel<?> previousModel) {
        // When the previous model is of another type, nothing can be compared, so all four values
        // are copied as in the one-argument bind.
        if (!(previousModel instanceof CollectionCategoryItemViewModel)) {
            object.setClickListener(clickListener_OnClickListener);
            object.setItemSelected(itemSelected_Boolean);
            object.setTitle(title_String);
            object.setUrl(url_String);
            return;
        }
        CollectionCategoryItemViewModel that = (CollectionCategoryItemViewModel) previousModel;
        // setClickListener is called only when the listener flips between null and non-null, in
        // line with equals. A new non-null instance replacing an old non-null one is not copied
        // here.
        if ((that.clickListener_OnClickListener == null) != (clickListener_OnClickListener == null)) {
            object.setClickListener(clickListener_OnClickListener);
        }
        if (itemSelected_Boolean != that.itemSelected_Boolean) {
            object.setItemSelected(itemSelected_Boolean);
        }
        // Null-safe string comparison. Old "A" and new null calls setTitle(null); old null and new
        // null skips the call.
        if (title_String != null ? !title_String.equals(that.title_String) : that.title_String != null) {
            object.setTitle(title_String);
        }
        if (url_String != null ? !url_String.equals(that.url_String) : that.url_String != null) {
            object.setUrl(url_String);
        }
    }

    @Override
    protected final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CollectionCategoryItemViewModel)) return false;
        if (!super.equals(o)) return false;
        CollectionCategoryItemViewModel that = (CollectionCategoryItemViewModel) o;
        if (title_String == null ? that.title_String != null : !title_String.equals(that.title_String)) return false;
        if (url_String == null ? that.url_String != null : !url_String.equals(that.url_String)) return false;
        if (itemSelected_Boolean != that.itemSelected_Boolean) return false;
        if ((clickListener_OnClickListener == null) != (that.clickListener_OnClickListener == null)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The listener adds 1 or 0 to the hash, so hashing agrees with equals, which compares
        // listeners by presence only.
        int result = super.hashCode() * 28629151;
        result = result + (title_String != null ? title_String.hashCode() : 0);
        result = 31 * result + (url_String != null ? url_String.hashCode() : 0);
        result = 31 * result + (itemSelected_Boolean ? 1 : 0);
        result = 31 * result + (clickListener_OnClickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CollectionCategoryItemViewModel_{" +
                "title_String=" + title_String +
                ", url_String=" + url_String +
                ", itemSelected_Boolean=" + itemSelected_Boolean +
                ", clickListener_OnClickListener=" + clickListener_OnClickListener +
                "}" + super.toString();
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returns the full span count, so the row fills the whole width. In a 3-span grid it takes
        // all 3 spans.
        return totalSpanCount;
    }

    @Override
    public final int getViewType() {
        // Every instance reports the same view type, so these rows share one recycling pool.
        return 0;
    }
}
