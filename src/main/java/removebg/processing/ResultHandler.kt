/*
 * Handles UI events for the remove-background activity as a Function1 with an untyped argument,
 * with the branch picked by an integer type. Type 0 takes a view and closes the activity. Type 1
 * takes a nullable bitmap/flag pair: it shows the bitmap sized to the screen width minus margins,
 * and the flag chooses the finished or processing styling. Any other type takes nullable
 * RemovingImageData and finishes the removal, after an interstitial when the consent flow allows
 * one. Null arguments do nothing, and every branch returns Unit.
 */
package removebg.processing

import android.graphics.Bitmap
import android.view.View
import com.bumptech.glide.f_2
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingBackgroundActivity
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData

class ResultHandler(
    private val type: Int,
    private val activity: RemovingBackgroundActivity
) : Function1<Any?, Any> {

    override fun invoke(p1: Any?): Any {
        return when (type) {
            0 -> {
                val it = p1 as View
                activity.finish()
                Unit
            }

            1 -> {
                val it = p1 as Pair<Bitmap, Boolean>?
                if (it != null) {
                    val bitmap = it.first
                    val isPreview = it.second
                    activity.binding.ivResult.setImageBitmap(bitmap)
                    val screenWidth = activity.resources.displayMetrics.widthPixels
                    // The width is the screen minus 32 dp on each side, and the height keeps the
                    // aspect ratio; e.g. a 1080 px screen at 3× density gives 1080 − 96 × 2 = 888
                    // px, so an 800×600 bitmap is shown at 888×666.
                    val newWidth = screenWidth - f_2.dpToPx(32.0f) * 2
                    val newHeight = (bitmap.height.toFloat() / bitmap.width * newWidth)
                    val imageView = activity.binding.ivResult
                    val layoutParams = imageView.layoutParams
                    layoutParams.width = newWidth
                    layoutParams.height = newHeight.toInt()
                    imageView.layoutParams = layoutParams

                    if (isPreview) {
                        activity.binding.tvStatus.text =
                            activity.getString(R.string.common_done)
                        activity.binding.ivResult.setBackgroundResource(R.drawable.im_transparent_bg)
                    } else {
                        activity.binding.tvStatus.text =
                            activity.getString(R.string.popup_loading_processing_remove_background)
                        activity.binding.ivResult.foreground = null
                        activity.binding.ivResult.setBackgroundResource(0)

                    }
                }
                Unit
            }

            else -> {
                val it = p1 as RemovingImageData?
                it?.let {
                    val consentFlow = activity.lazyHolder.value
                    val onFinished: (Boolean) -> Unit = { _ -> activity.onRemovingFinished(it) }
                    // Show an interstitial first when allowed, otherwise continue right away
                    if (consentFlow.shouldShowInterstitial()) {
                        consentFlow.interstitialManager.value.show(activity, onFinished)
                    } else {
                        onFinished(true)
                    }
                }
                Unit
            }
        }
    }
}
