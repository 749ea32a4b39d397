/*
 * An AddTextStyleItemView that adds only the constructor needed for XML inflation.
 */
package ixvelio.app.valvotec.screen.editor.addtext;

import android.content.Context;
import android.util.AttributeSet;

public final class TextEditorView extends AddTextStyleItemView {
   public TextEditorView(Context ctx, AttributeSet attrs) {
      super(ctx, attrs);
   }
}
