/*
 * Holds the state of one image entry in the editor's main menu and pushes it into an
 * EditorMainMenuItemImageView that is built in code rather than inflated from a layout. Epoxy
 * calls handlePreBind, then bind, then handlePostBind. bind copies the model's fields onto the
 * view. handlePostBind then reads those view fields back to load the thumbnail, set the title and
 * pick the lock and eye icons. The same four fields drive equals and hashCode, which the list uses
 * to decide whether a row changed.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.main

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.EpoxyViewHolder

import java.util.BitSet

import coil.load

import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuThumbnailImageView

class EditorMainMenuItemImageViewModel : EpoxyModel<EditorMainMenuItemImageView>(), GeneratedModel<EditorMainMenuItemImageView> {
    var item: EditorMenuImageItem? = null
    var locked = false
    var eyeShow = false
    var clickListener: View.OnClickListener? = null
    /**
     * Views come only from buildView, so asking this model for a layout resource throws.
     */
    public override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    /**
     * addTo reads only bit 0 of these four bits, as the mark that item was assigned.
     */
    val `assignedFlags$epoxy` = BitSet(4)
    /**
     * The row fills the parent's width and wraps its height; margin params let the parent apply
     * margins to it.
     */
    override fun buildView(parent: ViewGroup): View = EditorMainMenuItemImageView(parent.context, null).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        this.addWithDebugValidation(controller)
        // Throws when bit 0 is clear, after super.addTo has already handed the model to the
        // controller.
        if (!`assignedFlags$epoxy`.get(0)) {
            throw IllegalStateException("A value is required for setItem")
        }
    }

    override fun handlePostBind(view: EditorMainMenuItemImageView, position: Int) {
        // Fails if the model's hash differs from the one recorded when it was added, which catches
        // changes made while binding.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        val binding = view.binding
        val thumbnail = binding.thumbnail as EditorMenuThumbnailImageView
        // Reads from the view rather than the model, so bind must already have set view.item.
        val uri = view.item.uri
        // Enqueues a request that loads the item's image into the thumbnail.
        thumbnail.load(uri)
        (binding.title as TextView).text = view.item.title
        view.setOnClickListener(view.clickListener)

        // Icons follow the view's flags: locked=true gives ic_lock, and eyeShow=false gives
        // ic_eye_hidden.
        val lockRes = if (view.locked) R.drawable.ic_lock_black_24dp else R.drawable.ic_unlock_black_24dp
        val lock = binding.lock as ImageView
        lock.setImageResource(lockRes)

        val eyeRes = if (view.eyeShow) R.drawable.ic_eye_show_black_24dp else R.drawable.ic_eye_hidden_black_24dp
        val eye = binding.eye as ImageView
        eye.setImageResource(eyeRes)
        // The row, lock icon and eye icon share one listener, which receives whichever view was
        // clicked.
        lock.setOnClickListener(view.clickListener)
        eye.setOnClickListener(view.clickListener)
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: EditorMainMenuItemImageView, position: Int) {
        // Throws if the model's hash changed between being added to the controller and this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    /**
     * Full bind for a view with no usable previous model; item!! throws NullPointerException when
     * item is null.
     */
    override fun bind(view: EditorMainMenuItemImageView) {
        view.clickListener = clickListener
        view.eyeShow = eyeShow
        view.item = item!!
        view.locked = locked
    }

    /**
     * When the previous model is of this type, only fields that differ are pushed; otherwise all
     * four are copied as in bind(view).
     */
    override fun bind(view: EditorMainMenuItemImageView, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel !is EditorMainMenuItemImageViewModel) {
            view.clickListener = clickListener
            view.eyeShow = eyeShow
            view.item = item!!
            view.locked = locked
            return
        }
        // Only a switch between null and non-null counts here, so replacing one non-null listener
        // with another assigns nothing.
        if ((clickListener == null) != (previouslyBoundModel.clickListener == null)) {
            view.clickListener = clickListener
        }
        if (eyeShow != previouslyBoundModel.eyeShow) {
            view.eyeShow = eyeShow
        }
        // Items are compared with equals, so an equal but distinct item is not reassigned.
        if (item != previouslyBoundModel.item) {
            view.item = item!!
        }
        if (locked != previouslyBoundModel.locked) {
            view.locked = locked
        }
    }

    /**
     * Clears only the view's stored listener field.
     */
    override fun unbind(view: EditorMainMenuItemImageView) {
        view.clickListener = null
    }

    /**
     * Takes every span, so in a grid each entry fills a whole row; with 3 spans it returns 3.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    public override fun getViewType(): Int {
        return 0
    }

    override fun id(id: Long): EpoxyModel<EditorMainMenuItemImageView> {
        super.id(id)
        return this
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EditorMainMenuItemImageViewModel) return false
        if (!super.equals(other)) return false
        // Equal means the same base model per super.equals, an equal item, the same two flags, and
        // listeners that match only in being null or not.
        if (if (item != other.item) true else if (locked != other.locked) true else if (eyeShow != other.eyeShow) true else (clickListener == null) != (other.clickListener == null)) return false
        return true
    }

    override fun hashCode(): Int {
        // 28629151 == 31^5
        var result = super.hashCode() * 28629151
        // The item hash is added without a 31 factor, and later fields each follow a times-31
        // step: locked=true, eyeShow=false and a set listener add 961 + 0 + 1 = 962 after the
        // earlier sum is multiplied by 31^3.
        result = result + (item?.hashCode() ?: 0)
        result = 31 * result + (if (locked) 1 else 0)
        result = 31 * result + (if (eyeShow) 1 else 0)
        result = 31 * result + (if (clickListener != null) 1 else 0)
        return result
    }

    /**
     * Debug text lists the four fields, then appends the base model's string.
     */
    override fun toString(): String {
        return "EditorMainMenuItemImageViewModel_{" +
                "item_EditorMenuImageItem=" + item +
                ", locked_Boolean=" + locked +
                ", eyeShow_Boolean=" + eyeShow +
                ", clickListener_OnClickListener=" + clickListener +
                "}" + super.toString()
    }
}
