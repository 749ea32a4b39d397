/*
 * Category chip view that inflates its layout into itself, binds to it and sets the category
 * background.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.gallery

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.databinding.EditorSubMenuItemGalleryCategoryBinding

class GalleryCategoryView @JvmOverloads constructor(
    context: Context,
) : FrameLayout(context, null) {

    val binding: EditorSubMenuItemGalleryCategoryBinding

    var title: String = ""

    var clickListener: View.OnClickListener? = null

    var itemSelected: Boolean = false

    init {
        // Passing this as the root attaches the layout's children to this view, which is why
        // bind(this) can find them on the next line.
        LayoutInflater.from(context).inflate(R.layout.editor_sub_menu_item_gallery_category, this)
        binding = EditorSubMenuItemGalleryCategoryBinding.bind(this)
        title = ""
        setBackgroundResource(R.drawable.bg_editor_sub_menu_category)
    }
}
