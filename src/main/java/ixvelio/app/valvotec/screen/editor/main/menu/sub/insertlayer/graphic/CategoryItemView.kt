/*
 * A FrameLayout that inflates TitleViewBinding into itself when built and exposes title, url, a
 * selection flag and a click listener as plain fields for callers to set.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.graphic

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import databinding.TitleViewBinding

@SuppressLint("ViewConstructor")
class CategoryItemView(context: Context) : FrameLayout(context, null) {
    /**
     * lateinit, so reading title before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var title: String
    var url: String? = null
    var itemSelected: Boolean = false

    val binding: TitleViewBinding = TitleViewBinding.inflate(LayoutInflater.from(context), this)

    var clickListener: View.OnClickListener? = null
}
