/*
 * Handles the layer toolbar buttons by kind. Kind 0 logs a delete event and asks the preview to
 * delete the target by id. Kind 1 logs a more event and shows a popup menu with five actions, each
 * wired to a PopupMenuItemClick carrying its action code. Any other kind reports the target as
 * selected. The popup is shown below the preview's anchor view.
 */
package app.editor.layer

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.facebook.appevents.n_2
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.editor.main.preview.EditorPreviewView
import utils.BooleanUtils

class LayerMenuHandler(
  val preview: EditorPreviewView,
  val target: View,
  val kind: Int
) : (View) -> Unit {

  override fun invoke(view: View) {
    when (kind) {
      0 -> {
        val bundle = Bundle()
        Firebase.analytics.logEvent("LAYER_EDITOR_CLICK_DELETE", bundle)
        preview.onDeleteClick?.invoke(target.id)
      }
      1 -> {
        val bundle = Bundle()
        Firebase.analytics.logEvent("LAYER_EDITOR_CLICK_MORE", bundle)
        val context = preview.context
        val inflater = (context as Activity).layoutInflater
        val root = inflater.inflate(R.layout.layer_popup_menu, null, false)
        // missingId always names the lookup about to run, so when a lookup fails the exception
        // names the view that was absent.
        var missingId = R.id.tv_bring_back
        val bringBack = BooleanUtils.findChildView(R.id.tv_bring_back, root) as TextView?
        if (bringBack != null) {
          missingId = R.id.tv_bring_front
          val bringFront = BooleanUtils.findChildView(R.id.tv_bring_front, root) as TextView?
          if (bringFront != null) {
            missingId = R.id.tv_delete
            val deleteView = BooleanUtils.findChildView(R.id.tv_delete, root) as TextView?
            if (deleteView != null) {
              missingId = R.id.tv_duplicate
              val duplicateView = BooleanUtils.findChildView(R.id.tv_duplicate, root) as TextView?
              if (duplicateView != null) {
                missingId = R.id.tv_lock
                val lockView = BooleanUtils.findChildView(R.id.tv_lock, root) as TextView?
                if (lockView != null) {
                  val layout = root as LinearLayout
                  val popupWidth = com.bumptech.glide.f_2.dpToPx(200.0F)
                  // The height -2 is WRAP_CONTENT, so only the width is fixed.
                  val popup = PopupWindow(layout, popupWidth, -2)
                  popup.setOutsideTouchable(true)
                  popup.setTouchable(true)
                  // An enabled target is offered Lock with the lock icon, and a disabled one is
                  // offered Unlock, so enabled state is treated as unlocked.
                  val enabled = target.isEnabled
                  val iconRes = if (enabled) R.drawable.ic_lock_black_24dp else R.drawable.ic_unlock_black_24dp
                  lockView.setText(if (enabled) R.string.common_lock else R.string.common_unlock)
                  lockView.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0)
                  // These action codes must line up with the branches of PopupMenuItemClick: 0
                  // front, 1 lock, 2 back, 3 duplicate, 4 delete.
                  n_2.setOnSingleClickListener(duplicateView, PopupMenuItemClick(preview, target, popup, 3))
                  n_2.setOnSingleClickListener(deleteView, PopupMenuItemClick(preview, target, popup, 4))
                  n_2.setOnSingleClickListener(bringFront, PopupMenuItemClick(preview, target, popup, 0))
                  n_2.setOnSingleClickListener(lockView, PopupMenuItemClick(preview, target, popup, 1))
                  n_2.setOnSingleClickListener(bringBack, PopupMenuItemClick(preview, target, popup, 2))
                  val panel = preview.binding
                  val anchorX = panel.anchorView.x
                  val left = panel.labelView.x + anchorX
                  // The offset is capped at minus half the popup width, then raised to at least
                  // -left, and the floor wins if the two clash. With preview width 1000, popup 500
                  // and left 300, the offset 200 is capped to -250 and kept. With left 100, -250
                  // is raised to -100.
                  var offset = (preview.width - popupWidth - left).toInt()
                  val minOffset = -left.toInt()
                  val maxOffset = -popupWidth / 2
                  if (offset > maxOffset) {
                    offset = maxOffset
                  }
                  val finalOffset = if (offset >= minOffset) offset else minOffset
                  popup.showAsDropDown(panel.anchorView, finalOffset, 20)
                  return
                }
              }
            }
          }
        }

        // Reached only when one of the lookups returned null.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
      }
      else -> {
        preview.onLayerSelected?.invoke(target)
      }
    }
  }
}
