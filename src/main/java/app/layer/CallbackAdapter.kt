/*
 * Dispatches a one-argument callback to one of ten behaviours chosen by kind, and casts value and
 * the bound receiver to the types that branch expects. The function-reference details given to the
 * constructor go to the base class j, while kind is used only by the when in invoke. Each branch
 * returns Unit except kinds 3 and 4, which return the receiver's result for the value converted to
 * Float. A value or receiver of the wrong type for the chosen kind fails with ClassCastException.
 */
package app.layer

import app.valvotec.backgroundgeneration.AIGenerateBackgroundView
import app.valvotec.backgroundgeneration.ConstraintLayoutParams
import com.canhub.cropper.CropImageActivity
import com.facebook.internal.w_2
import hn.g1_2
import java.io.File
import kotlin.jvm.internal.j
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import layerdata.LayerItemData
import m9.o_2
import overscroll.v_2

class CallbackAdapter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val kind: Int,
) : j(
    arity,
    flags,
    owner,
    receiver,
    name,
    signature
), Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val mask = value as OutlineMask
                val target = receiver as LayerWrapperView
                // Masks are compared by size only: with stored sizes 4 and 8, an incoming mask of
                // size 8 is dropped even if its edgeSum or bitmap differ, so adds through this
                // branch never create a second mask of the same size.
                val exists =
                    target.masks.any { it.size == mask.size }

                if (!exists) {
                    target.masks.add(mask)
                }

                return Unit
            }

            1 -> {
                val error = value as Throwable
                val handler = receiver as g1_2
                handler.a(error)
                return Unit
            }

            2 -> {
                val type = value as o_2
                val activity = receiver as CropImageActivity

                // Only ordinals 0 and 1 act; any other ordinal leaves the activity untouched and
                // still returns Unit.
                when (type.ordinal) {
                    // take a picture into a temporary file
                    0 -> {
                        // The temporary file sits in the activity's cache directory and is marked
                        // for deletion when the JVM exits; the Uri built from it is assigned to
                        // activity.f before activity.h.a receives it.
                        val file = File.createTempFile(
                            "tmp_image_file",
                            ".png",
                            activity.cacheDir
                        ).apply {
                            createNewFile()
                            deleteOnExit()
                        }

                        val uri = w_2.H(activity, file)
                        activity.f = uri
                        activity.h.a(uri)
                    }

                    // pick an existing image
                    1 -> activity.g.a("image/*")
                }

                return Unit
            }

            3 -> {
                // Casting to Number accepts any boxed numeric, so an Int 3 arrives as 3.0f.
                val input = (value as Number).toFloat()
                val param = receiver as a0.g1_2
                return param.a(input)
            }

            4 -> {
                val input = (value as Number).toFloat()
                val param = receiver as a0.g1_2
                return param.a(input)
            }

            5 -> {
                val focused = value as Boolean
                val node = receiver as v_2

                // Gaining focus only calls node.v0(); losing focus launches one coroutine per
                // stored press entry, and only when node.q is non-null.
                if (focused) {
                    node.v0()
                } else {
                    val interactionSource = node.q
                    val pressInteractions = node.C
                    if (interactionSource != null) {
                        // walk the occupied slots of the map, eight metadata bytes per group
                        val values = pressInteractions.c
                        val metadata = pressInteractions.a
                        val lastGroup = metadata.size - 2
                        if (lastGroup >= 0) {
                            var group = 0
                            while (true) {
                                var slots = metadata[group]
                                if (((slots.inv() shl 7) and slots and -9187201950435737472L) != -9187201950435737472L) {
                                    // count is 8 for every group before lastGroup and 7 for
                                    // lastGroup: with group 2 and lastGroup 2, (0).inv() is -1,
                                    // and -1 ushr 31 is 1.
                                    val count = 8 - ((group - lastGroup).inv() ushr 31)
                                    for (slot in 0 until count) {
                                        // The low byte of slots belongs to the current slot, and
                                        // only bytes below 128 have their value launched; the
                                        // shift at the end of each pass brings the next slot's
                                        // byte into place.
                                        if ((slots and 0xffL) < 128L) {
                                            val press = values[(group shl 3) + slot] as b0.k
                                            @Suppress("UNCHECKED_CAST")
                                            node.e0().launch(
                                                block = z.j(node, press, null) as suspend CoroutineScope.() -> Unit
                                            )
                                        }
                                        slots = slots shr 8
                                    }
                                    // A count below 8 only happens on lastGroup, so the scan ends
                                    // there; a full group goes on to the group == lastGroup check.
                                    if (count != 8) {
                                        break
                                    }
                                }
                                if (group == lastGroup) {
                                    break
                                }
                                group++
                            }
                        }
                    }
                    // Runs on every loss of focus, also when node.q is null and nothing was
                    // launched.
                    pressInteractions.a()
                }
                return Unit
            }

            6 -> {
                val item = value as LayerItemData
                val view = receiver as AIGenerateBackgroundView
                view.addLayer(item)
                return Unit
            }

            7 -> {
                val highlightedBitmap = value as LayerItemData
                val processor = receiver as AIGenerateBackgroundView
                processor.removeLayer(highlightedBitmap)
                return Unit
            }

            8 -> {
                // the bound method has no effect
                val info = value as LayerItemData
                val helper = receiver as ConstraintLayoutParams
                return Unit
            }

            else -> {
                // Every kind outside 0 to 8, negative ones included, lands here and binds the
                // item.
                val data = value as LayerItemData
                val binder = receiver as ConstraintLayoutParams

                binder.bind(data)
                return Unit
            }
        }
    }
}
