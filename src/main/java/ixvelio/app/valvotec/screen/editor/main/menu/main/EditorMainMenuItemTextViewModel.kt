/*
 * Holds one text entry of the editor's main menu and renders it into an EditorMainMenuItemTextView
 * built in code. Epoxy runs handlePreBind, bind and handlePostBind in that order. bind copies
 * locked, eyeShow, item and clickListener onto the view. handlePostBind reads them back to set the
 * title, style and color the preview from the item's textItem, and choose the lock and eye icons.
 * equals and hashCode compare the same four fields so the list can tell changed rows from
 * unchanged ones.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.main

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.bytedance.sdk.component.e.a.a.b.xxDy.PoAhZ

import textstyle.applyTextStyle

import java.util.BitSet

import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuTextItem

class EditorMainMenuItemTextViewModel : EpoxyModel<EditorMainMenuItemTextView>(), GeneratedModel<EditorMainMenuItemTextView> {
    var locked = false
    var eyeShow = false
    var item: EditorMenuTextItem? = null
    var clickListener: View.OnClickListener? = null
    public override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    /**
     * addTo reads only bit 2 of these four bits, as the mark that item was assigned.
     */
    val `assignedFlags$epoxy` = BitSet(4)
    override fun buildView(parent: ViewGroup): View = EditorMainMenuItemTextView(parent.context, null).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        this.addWithDebugValidation(controller)
        // Throws when bit 2 is clear, after super.addTo has already handed the model to the
        // controller.
        if (!`assignedFlags$epoxy`.get(2)) {
            throw IllegalStateException(PoAhZ.ygDexXIdsJf)
        }
    }

    override fun handlePostBind(view: EditorMainMenuItemTextView, position: Int) {
        // Repeats the hash check after binding to catch model changes made during the bind.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        val binding = view.binding
        (binding.title as TextView).text = view.item.title
        val preview = binding.preview as TextView
        preview.applyTextStyle(view.item.textItem.font, view.item.textItem.textStyle)
        // White text would vanish on the row's white background, so it is swapped for light gray:
        // Color.WHITE shows as Color.LTGRAY, while Color.RED stays red.
        preview.setTextColor(if (view.item.textItem.textColor != Color.WHITE) view.item.textItem.textColor else Color.LTGRAY)
        view.setOnClickListener(view.clickListener)

        val lockRes = if (view.locked) R.drawable.ic_lock_black_24dp else R.drawable.ic_unlock_black_24dp
        val lock = binding.lock as ImageView
        lock.setImageResource(lockRes)

        val eyeRes = if (view.eyeShow) R.drawable.ic_eye_show_black_24dp else R.drawable.ic_eye_hidden_black_24dp
        val eye = binding.eye as ImageView
        eye.setImageResource(eyeRes)
        // The row, lock and eye share one listener, which receives the clicked view.
        lock.setOnClickListener(view.clickListener)
        eye.setOnClickListener(view.clickListener)
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: EditorMainMenuItemTextView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    /**
     * item!! throws NullPointerException when no item was set.
     */
    override fun bind(view: EditorMainMenuItemTextView) {
        view.clickListener = clickListener
        view.eyeShow = eyeShow
        view.locked = locked
        view.item = item!!
    }

    /**
     * A previous model of another type gets every field copied; one of this type gets only its
     * changed fields pushed.
     */
    override fun bind(view: EditorMainMenuItemTextView, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel !is EditorMainMenuItemTextViewModel) {
            view.clickListener = clickListener
            view.eyeShow = eyeShow
            view.locked = locked
            view.item = item!!
            return
        }
        // Listener changes count only between null and non-null, the same test equals uses.
        if ((clickListener == null) != (previouslyBoundModel.clickListener == null)) {
            view.clickListener = clickListener
        }
        if (eyeShow != previouslyBoundModel.eyeShow) {
            view.eyeShow = eyeShow
        }
        if (locked != previouslyBoundModel.locked) {
            view.locked = locked
        }
        // Items are compared with equals, so only an unequal item is reassigned.
        if (item != previouslyBoundModel.item) {
            view.item = item!!
        }
    }

    /**
     * Only the stored listener field is cleared here.
     */
    override fun unbind(view: EditorMainMenuItemTextView) {
        view.clickListener = null
    }

    /**
     * The entry takes every span, so it occupies a full grid row.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    public override fun getViewType(): Int {
        return 0
    }

    override fun id(id: Long): EpoxyModel<EditorMainMenuItemTextView> {
        super.id(id)
        return this
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EditorMainMenuItemTextViewModel) return false
        if (!super.equals(other)) return false
        // Equal means the same base model per super.equals, the same flags, an equal item, and the
        // same listener null-ness.
        if (if (locked != other.locked) true else if (eyeShow != other.eyeShow) true else if (item != other.item) true else (clickListener == null) != (other.clickListener == null)) return false
        return true
    }

    override fun hashCode(): Int {
        // 28629151 == 31^5
        var result = super.hashCode() * 28629151 + (if (locked) 1 else 0)
        result = 31 * result + (if (eyeShow) 1 else 0)
        result = 31 * result + (item?.hashCode() ?: 0)
        result = 31 * result + (if (clickListener != null) 1 else 0)
        return result
    }

    /**
     * Debug text lists the four fields, then appends the base model's string.
     */
    override fun toString(): String {
        return "EditorMainMenuItemTextViewModel_{" +
                "locked_Boolean=" + locked +
                ", eyeShow_Boolean=" + eyeShow +
                ", item_EditorMenuTextItem=" + item +
                ", clickListener_OnClickListener=" + clickListener +
                "}" + super.toString()
    }
}
