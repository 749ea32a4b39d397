/*
 * Shows the editing menu for one selected image layer. setItem copies an EditorMenuImageItem's
 * preview, title, colour selection, lock and sample state and auto-light state into the inflated
 * layout. The init block wires each button to an ImageMenuCallback with its own integer code. The
 * views that EditorMenuItemView asks for are all taken from the same binding, so the base class
 * and this class act on one set of views. Which of the unlock panel, sample panel and scrollable
 * options is visible depends only on isLocked and isSample.
 */
package ixvelio.app.valvotec.screen.editor.main.menu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView

import coil.load

import com.facebook.appevents.n_2

import gq.EditorMenuImageBinding

import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.customview.ColorEpoxyController
import ixvelio.app.valvotec.customview.LayerActionItemView

import app.editor.menu.ClickListenerAdapter
import app.editor.menu.ColorCallbacks
import app.editor.menu.EditorMenuItemView
import app.editor.menu.ImageMenuCallback
import app.editor.menu.LayerItem

class EditorMenuImageView(
  context: Context,
  attrs: AttributeSet?,
) : EditorMenuItemView(context, attrs) {

  override val scrollView: NestedScrollView
    get() = binding.scroller

  override val shadowView: LayerActionItemView
    get() = binding.btnShadow

  override val outlineView: LayerActionItemView
    get() = binding.btnOutline

  override val adjustView: LayerActionItemView
    get() = binding.optionAdjust

  override val optionLockView: LayerActionItemView
    get() = binding.optionLock


  /**
   * Created on first use in init, where it is attached to rvColor; setItem later moves its
   * selection to the item's colour.
   */
  private val colorEpoxyController by lazy { ColorEpoxyController() }

  override val menuItem: LayerItem
    get() = item

  /**
   * The JvmName rename keeps the generated property setter from clashing with fun
   * setItem(EditorMenuImageItem), which has the same JVM signature. Reading item or menuItem
   * before setItem throws UninitializedPropertyAccessException.
   */
  @set:JvmName("setItemValue")
  lateinit var item: EditorMenuImageItem

  /**
   * Property initialisers run in declaration order before init, so the layout is inflated into
   * this view before the listeners are wired.
   */
  private val b = EditorMenuImageBinding.inflate(LayoutInflater.from(context), this)

  val binding get() = b

  var colorCallback: ((Any?, Any?) -> Unit)? = null
  var callback: ((Any?, Any?) -> Unit)? = null

  fun setDoneClickListener(listener : View.OnClickListener) {
    n_2.setOnSingleClickListener(b.btnDone, ClickListenerAdapter(1, listener))
  }

  fun setItem(item: EditorMenuImageItem) {
    this.item = item
    b.preview.load(item.uri)
    b.title.text = item.title
    // The colour row appears only for graphic items.
    b.rvColor.visibility = if (this.item.isGraphic) View.VISIBLE else View.GONE

    colorEpoxyController.setSelectedItem(this.item.color)

    updateActionViews()
    updateLockView()

    // The three panels are exclusive: locked shows only the unlock panel, an unlocked sample shows
    // only the sample panel, and anything else shows only the scroller.
    b.llUnlock.root.visibility = if (item.isLocked) View.VISIBLE else View.GONE
    b.llSample.visibility = if (item.isSample && !item.isLocked) View.VISIBLE else View.GONE
    b.scroller.visibility = if (!item.isSample && !item.isLocked) View.VISIBLE else View.GONE

    // Update Auto Light
    val isOn = item.isAutoLightOn
    // The same colour tints both the icon and the label, so the two always match the on or off
    // state.
    val color = if (isOn) {
      ContextCompat.getColor(context, R.color.purple_400)
    } else {
      ContextCompat.getColor(context, R.color.dark)
    }

    val autoLightView = b.btnAutoLight.apply {
      imageView.setColorFilter(color)
      textView.setTextColor(color)
    }

    if (isOn) {
      autoLightView.setBackgroundResource(R.drawable.ripple_layer_action_view_highlight_actived)
    } else {
      autoLightView.setBackgroundResource(R.drawable.ripple_layer_action_view_highlight)
    }
  }

  init {
    // Code 5 is not bound to a button; it reaches ColorCallbacks, so colour picks go through the
    // same ImageMenuCallback path.
    n_2.setOnSingleClickListener(b.btnAutoLight, ImageMenuCallback(this, 6))
    n_2.setOnSingleClickListener(b.optionDuplicate, ImageMenuCallback(this, 10))
    n_2.setOnSingleClickListener(b.optionDelete, ImageMenuCallback(this, 11))
    n_2.setOnSingleClickListener(b.optionTransform, ImageMenuCallback(this, 12))
    n_2.setOnSingleClickListener(b.optionLock, ImageMenuCallback(this, 13))
    n_2.setOnSingleClickListener(b.btnShadow, ImageMenuCallback(this, 0))
    n_2.setOnSingleClickListener(b.btnOutline, ImageMenuCallback(this, 1))
    n_2.setOnSingleClickListener(b.optionAdjust, ImageMenuCallback(this, 2))
    n_2.setOnSingleClickListener(b.btnReplace, ImageMenuCallback(this, 3))
    n_2.setOnSingleClickListener(b.btnReset, ImageMenuCallback(this, 4))
    n_2.setOnSingleClickListener(b.btnSampleReplace, ImageMenuCallback(this, 7))
    n_2.setOnSingleClickListener(b.optionSampleDelete, ImageMenuCallback(this, 8))
    val btnUnlock = b.llUnlock.btnUnlock
    n_2.setOnSingleClickListener(btnUnlock, ImageMenuCallback(this, 9))

    b.rvColor.setItemSpacingDp(8)
    b.rvColor.setController(colorEpoxyController)
    colorEpoxyController.setCallbacks(ColorCallbacks(ImageMenuCallback(this, 5), this))
  }
}
