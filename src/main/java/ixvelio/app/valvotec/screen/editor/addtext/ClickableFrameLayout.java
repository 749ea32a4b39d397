/*
 * A FrameLayout that carries a click listener in a public field, read and replaced through the
 * getter and setter; the class itself attaches it to nothing, so any wiring is up to callers.
 */
package ixvelio.app.valvotec.screen.editor.addtext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class ClickableFrameLayout extends FrameLayout {
   public android.view.View.OnClickListener clickListener;

   public final android.view.View.OnClickListener getClickListener() {
      return this.clickListener;
   }

   public final void setClickListener(android.view.View.OnClickListener clickListener) {
      this.clickListener = clickListener;
   }

   /**
    * This is the two-argument constructor that Android calls when the view is inflated from XML.
    */
   public ClickableFrameLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
}
