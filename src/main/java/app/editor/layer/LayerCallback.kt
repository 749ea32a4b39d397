/*
 * Acts as a one-argument callback whose behaviour depends on kind. Kind 0 finishes a layer touch:
 * it records the layer's new transform, reports a change against the stored start value and hides
 * the boundary decorations. Any other kind places each measured child using the row placement at
 * the same index. The constructor slots are untyped and are cast for each kind, so callers must
 * pass Ref holders and objects that match the kind, or the casts throw.
 */
package app.editor.layer

import android.view.View
import androidx.compose.ui.layout.Placeable
import d0.l_2
import d0.n_2
import java.io.Serializable
import kotlin.jvm.internal.Ref
import ixvelio.app.valvotec.screen.editor.common.LayerTransformInfo
import ixvelio.app.valvotec.screen.editor.main.preview.EditorPreviewView
import y1.e0_2
import y1.h0_2
import y1.j0_2
import layerchange.LayerChange

class LayerCallback(
  val primary: Any?,
  val secondary: Any?,
  val tertiary: Any?,
  val flagA: Serializable,
  val flagB: Serializable,
  val state: Any?,
  val kind: Int
) : (Any?) -> Unit {

  override fun invoke(input: Any?) {
    when (kind) {
      0 -> {
        val view = input as View
        val preview = primary as EditorPreviewView
        // A locked preview exits before anything is recorded, so the refs and the adjusted flag
        // keep their old values.
        if (preview.isLocked) return

        val current = preview.getTransformInfo(view.id)
        val currentRef = secondary as Ref.ObjectRef<LayerTransformInfo?>
        currentRef.element = current

        val callback = (tertiary as Ref.ObjectRef<*>).element as (() -> Unit)?
        callback?.invoke()

        val startRef = flagA as Ref.ObjectRef<Any?>
        val start = startRef.element
        val hasAdjusted = state as Ref.BooleanRef

        // A change is reported only when both transforms exist, they differ by equals, and the
        // tracked view is this view. Adjusted gestures report UPDATE and all others report
        // TRANSFORM.
        if (start != null && current != null && start != current) {
          val viewRef = flagB as Ref.ObjectRef<Any?>
          if (viewRef.element == view) {
            val changedType = if (hasAdjusted.element) {
              LayerChange.UPDATE
            } else {
              LayerChange.TRANSFORM
            }
            preview.onLayerChanged?.invoke(view, changedType, start, current)
          }
        }

        preview.refresh()

        // Hide the boundary handles and outline.
        val boundary = preview.binding.boundaryView
        boundary.showHandles = false
        boundary.showOutline = false

        // Cleared last, so the next gesture reports TRANSFORM unless something sets the flag
        // again.
        hasAdjusted.element = false
      }
      else -> {
        val scope = input as j0_2
        val placeables = primary as Array<Placeable?>
        val rowPlacements = secondary as List<e0_2>
        val constraints = tertiary as h0_2
        val availableWidth = flagA as Ref.IntRef
        val availableHeight = flagB as Ref.IntRef
        val alignmentStrategy = state as n_2
        var changedCount = 0
        var placeableIndex = 0
        val totalPlaceables = placeables.size
        while (placeableIndex < totalPlaceables) {
          val placeables1 = placeables[placeableIndex] as Placeable
          // The list is read with the same counter as the array, so it needs at least as many
          // entries. A null array entry fails the cast above.
          val resolvedPlacement = rowPlacements[changedCount]
          l_2.b(
            scope,
            placeables1,
            resolvedPlacement,
            constraints.layoutDirection,
            availableWidth.element,
            availableHeight.element,
            alignmentStrategy.a
          )
          placeableIndex++
          changedCount++
        }
      }
    }
  }
}
