/*
 * Describes one adjustment-menu entry for an Epoxy list: a title, an icon resource, a selected
 * flag and a click handler. Epoxy creates an AdjustItemView in code through buildView and copies
 * these four values onto it in bind. When rebinding against a previous model, bind copies only the
 * values that differ. addTo registers the model with a controller and throws if no title was set.
 * equals and hashCode look at the click handler only to see whether it is null, so replacing one
 * handler with another does not count as a change.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.adjustment;

import android.view.View;
import android.view.ViewGroup;

import handlers.ClickHandler;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import binding.AdjustItemBinding;

import java.util.BitSet;

public final class AdjustItemViewModel extends EpoxyModel implements GeneratedModel {
   /**
    * Bit 0 records that a title was assigned. It is the only bit this class sets or reads, even
    * though four are allocated.
    */
   public final BitSet assignedAttributes;
   public String title;
   public int icon;
   public boolean itemSelected;
   public ClickHandler clickListener;

   public AdjustItemViewModel() {
      this.assignedAttributes = new BitSet(4);
      this.icon = 0;
      this.itemSelected = false;
      this.clickListener = (ClickHandler)null;
   }

   @Override
   public View buildView(ViewGroup parent) {
      AdjustItemView view = new AdjustItemView(parent.getContext());
      // -2 is WRAP_CONTENT for both width and height, so the item takes the size of its content.
      view.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
      return view;
   }

   @Override
   public void bind(Object object) {
      AdjustItemView view = (AdjustItemView)object;
      view.setIcon(this.icon);
      view.setClickListener(this.clickListener);
      view.setItemSelected(this.itemSelected);
      view.setTitle(this.title);
   }

   @Override
   public int getDefaultLayout() {
      // Views come from buildView, so there is no layout resource, and any caller that asks for
      // one gets this exception.
      throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
   }

   @Override
   public int getViewType() {
      return 0;
   }

   @Override
   public void addTo(EpoxyController controller) {
      // The title check runs after addInternal, so the exception is thrown while the controller is
      // building its models.
      controller.addInternal(this);
      this.addWithDebugValidation(controller);
      // Any non-null title sets bit 0 and passes the check below; a null title leaves the bit
      // clear and throws.
      if(this.title != null) {
         this.assignedAttributes.set(0);
      }
      if(!this.assignedAttributes.get(0)) {
         throw new IllegalStateException("A value is required for setTitle");
      }
   }

   @Override
   public void a(int position, Object object) {
      AdjustItemView view = (AdjustItemView)object;
      this.s(position, "The model was changed during the bind call.");
      // Reads the state back from the view's own fields, not from this model, and pushes it into
      // the binding.
      int iconRes = view.icon;
      Integer icon = iconRes;
      // A non-positive resource id means no icon
      if(iconRes <= 0) {
         icon = null;
      }

      AdjustItemBinding binding = view.binding;
      // With no icon, the image view keeps whatever drawable it showed before.
      if(icon != null) {
         int resId = icon.intValue();
         binding.iconView.setImageResource(resId);
      }

      binding.titleView.setText(view.getTitle());
      // The container and the icon share one selected flag.
      binding.itemContainer.setSelected(view.itemSelected);
      binding.iconView.setSelected(view.itemSelected);
      binding.itemContainer.setOnClickListener(view.clickListener);
   }

   @Override
   public void bind(Object object, EpoxyModel model) {
      AdjustItemView view = (AdjustItemView)object;
      // With no previous model of this type there is nothing to compare against, so all four
      // values are set.
      if(!(model instanceof AdjustItemViewModel)) {
         view.setIcon(this.icon);
         view.setClickListener(this.clickListener);
         view.setItemSelected(this.itemSelected);
         view.setTitle(this.title);
      } else {
         AdjustItemViewModel diffModel = (AdjustItemViewModel)model;
         if(this.icon != diffModel.icon) {
            view.setIcon(this.icon);
         }

         // The listener is reset only when it changes between null and non-null, which matches how
         // equals compares handlers.
         if(this.clickListener == null != (diffModel.clickListener == null)) {
            view.setClickListener(this.clickListener);
         }

         if(this.itemSelected != diffModel.itemSelected) {
            view.setItemSelected(this.itemSelected);
         }

         // Null-safe comparison: the title is set when it changed, including a change from text to
         // null (first branch) or from null to text (else branch).
         if(this.title != null) {
            if(!this.title.equals(diffModel.title)) {
               view.setTitle(this.title);
            }
         } else if(diffModel.title != null) {
            view.setTitle(this.title);
         }
      }

   }

   /**
    * Clearing the handler on unbind stops a recycled view from keeping a reference to this model's
    * handler.
    */
   @Override
   public void unbind(Object object) {
      ((AdjustItemView)object).setClickListener((ClickHandler)null);
   }

   @Override
   public void b(int position, Object object) {
      AdjustItemView view = (AdjustItemView)object;
      this.s(position, "The model was changed between being added to the controller and being bound.");
   }

   @Override
   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(!(o instanceof AdjustItemViewModel)) {
         return false;
      } else if(!super.equals(o)) {
         return false;
      } else {
         AdjustItemViewModel that = (AdjustItemViewModel)o;
         label36: {
            if(this.title != null) {
               if(this.title.equals(that.title)) {
                  break label36;
               }
            } else if(that.title == null) {
               break label36;
            }

            return false;
         }

         if(this.icon != that.icon) {
            return false;
         } else if(this.itemSelected != that.itemSelected) {
            return false;
         } else {
            return this.clickListener == null == (that.clickListener == null);
         }
      }
   }

   @Override
   public int hashCode() {
      // A null title adds 0, and the handler adds only 1 or 0, so equal models always hash alike.
      // For example, two models that differ only in which non-null handler they hold get the same
      // hash.
      int result = super.hashCode() * 28629151;
      String titleValue;
      if(this.title != null) {
         titleValue = this.title;
         result = result + titleValue.hashCode();
      }

      result = (result * 31 + this.icon) * 31;
      byte flag;
      if(this.itemSelected) {
         flag = 1;
      } else {
         flag = 0;
      }

      result = (result + flag) * 31;
      if(this.clickListener != null) {
         flag = 1;
      } else {
         flag = 0;
      }

      return result + flag;
   }

   @Override
   public String toString() {
      return "AdjustItemViewModel_{title_String=" + this.title + ", icon_Int=" + this.icon + ", itemSelected_Boolean=" + this.itemSelected + ", clickListener_OnClickListener=" + this.clickListener + "}" + super.toString();
   }

   @Override
   public int j(int spanCount) {
      return spanCount;
   }

   @Override
   public EpoxyModel id(long id) {
      // Calls the superclass and then returns this, so calls can be chained.
      super.id(id);
      return this;
   }
}
