/*
 * Handles transform sub-menu actions by kind: 0 flips horizontally, 1 flips vertically, 2 rotates
 * by 90, 3 restores the input item, and any other kind follows the enable switch. Each edit
 * rebuilds the item through h_2.k with a new transform info and passes it to applyItem. Kinds 0 to
 * 3 force the switch on, and kinds 0 to 2 log a Firebase Analytics event.
 */
package wq

import android.os.Bundle
import android.view.View
import com.facebook.appevents.h_2
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import ixvelio.app.valvotec.screen.editor.main.menu.sub.EditorSubMenuTransformView

class TransformActionHandler(
    val view: EditorSubMenuTransformView,
    val kind: Int,
) : Function1<Any?, Unit> {
    // h_2.k is called with the default mask 239: only the transform info argument is set
    override fun invoke(p1: Any?): Unit = with(view) {
        when (kind) {
            0
            -> {
                p1 as View
                (binding.viewTop.switchEnable as SwitchMaterial).isChecked = true
                // When isRotatedSideways(rotation) holds, scaleY is negated instead of scaleX. For
                // example, with scaleX 1 and scaleY 1, the flip gives scaleY -1 instead of scaleX
                // -1.
                item.transformInfo.run {
                    applyItem(
                        h_2.k(
                            item, null, null, null, null,
                            if (EditorSubMenuTransformView.isRotatedSideways(rotation)) {
                                copy(scaleX = scaleX, scaleY = -scaleY)
                            } else copy(scaleX = -scaleX, scaleY = scaleY),
                            239,
                        ),
                    )
                }

                Firebase.analytics.logEvent("LAYER_EDITOR_TRANSFORM_CLICK_HORIZONTAL", Bundle())
            }
            1
            -> {
                p1 as View
                (binding.viewTop.switchEnable as SwitchMaterial).isChecked = true
                // This mirrors the horizontal case: scaleY is negated unless the rotation is
                // sideways, in which case scaleX is negated.
                item.transformInfo.run {
                    applyItem(
                        h_2.k(
                            item, null, null, null, null,
                            if (!EditorSubMenuTransformView.isRotatedSideways(rotation)) {
                                copy(scaleX = scaleX, scaleY = -scaleY)
                            } else copy(scaleX = -scaleX, scaleY = scaleY),
                            239,
                        ),
                    )
                }

                Firebase.analytics.logEvent("LAYER_EDITOR_TRANSFORM_CLICK_VERTICAL", Bundle())
            }
            2
            -> {
                p1 as View
                (binding.viewTop.switchEnable as SwitchMaterial).isChecked = true
                // Rotation is not wrapped, so each tap adds 90. For example, 270 becomes 360, not
                // 0.
                applyItem(
                    h_2.k(
                        item, null, null, null, null,
                        item.transformInfo.copy(rotation = item.transformInfo.rotation + 90),
                        239,
                    ),
                )

                Firebase.analytics.logEvent("LAYER_EDITOR_TRANSFORM_CLICK_90DEG", Bundle())
            }
            3
            -> {
                p1 as View
                (binding.viewTop.switchEnable as SwitchMaterial).isChecked = true
                applyItem(inputItem)
            }
            else -> {
                p1 as View
                // A checked switch restores the transform saved at the last switch-off. Otherwise,
                // the current transform is saved first and the input item is applied.
                if ((binding.viewTop.switchEnable as SwitchMaterial).isChecked) {
                    applyItem(h_2.k(item, null, null, null, null, savedTransformInfo, 239))
                } else {
                    savedTransformInfo = item.transformInfo
                    applyItem(inputItem)
                }
            }
        }
    }
}
