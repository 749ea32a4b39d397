package app.editor.layer

import android.view.View
import kotlin.jvm.internal.Ref
import ixvelio.app.valvotec.screen.editor.common.LayerTransformInfo
import ixvelio.app.valvotec.screen.editor.main.preview.EditorPreviewView
import layerchange.LayerChange

/**
 * The release handler of a layer gesture, copied from kind 0 of LayerCallback (whose other kind
 * is Compose layout code, so that class stays out of the build).
 */
class LayerReleaseCallback(
  val preview: EditorPreviewView,
  val currentRef: Ref.ObjectRef<LayerTransformInfo?>,
  val callbackRef: Ref.ObjectRef<Any?>,
  val startRef: Ref.ObjectRef<LayerTransformInfo?>,
  val viewRef: Ref.ObjectRef<Any?>,
  val hasAdjusted: Ref.BooleanRef
) : (View) -> Unit {

  override fun invoke(view: View) {
    // A locked preview returns at once, skipping the change report, the refresh and the flag
    // reset.
    if (preview.isLocked) return

    val current = preview.getTransformInfo(view.id)
    currentRef.element = current

    @Suppress("UNCHECKED_CAST")
    val callback = callbackRef.element as (() -> Unit)?
    callback?.invoke()

    val start = startRef.element

    // A change is reported only if both snapshots exist, they differ, and the released view is
    // the one whose start was recorded. UPDATE is reported if the adjusted flag was set,
    // otherwise TRANSFORM.
    if (start != null && current != null && start != current) {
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

    // Clearing the flag means the next release reports TRANSFORM unless something sets it again.
    hasAdjusted.element = false
  }
}
