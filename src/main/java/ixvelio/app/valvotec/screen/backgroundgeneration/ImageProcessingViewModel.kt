/*
 * Wraps backend image calls that enhance a photo or generate a background behind a cutout, and
 * saves returned images to the image store. The two constructors decide what the untyped
 * apiService and client fields hold, and each method casts them to the type it needs, so it works
 * only on an instance built with the matching constructor. generateBackground derives an output
 * size and scale, resizes image and mask through resizeImage, uploads both, then saves the result.
 * A failed call is passed to emitEvent and the method returns null.
 */
package ixvelio.app.valvotec.screen.backgroundgeneration

import android.graphics.Bitmap
import android.net.Uri

import androidx.core.graphics.scale
import androidx.lifecycle.viewModelScope

import auth.token.SubscriptionRepository

import base.BaseViewModel

import imaging.loadBitmap

import java.io.File

import auth.token.safeApiCall
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import app.result.ApiError
import app.result.ApiSuccess

import request.createFormPart

import ixvelio.app.valvotec.data.template.AspectRatio
import ixvelio.app.valvotec.data.template.Image

import app.catalog.PremiumBillingManager
import app.catalog.TempImageStore

abstract class ImageProcessingViewModel : BaseViewModel {

    // Depending on the constructor, these hold the API service and image store,
    // or the billing manager and a counter flow
    val apiService: Any
    val client: Any

    /**
     * Used for enhancement and background generation; runInitialization would throw
     * ClassCastException on such an instance.
     */
    constructor(apiService: SubscriptionRepository, client: TempImageStore) : super() {
        this.apiService = apiService
        this.client = client
    }

    /**
     * Used for billing; the client starts as a counter flow at 0, so the image methods would fail
     * their casts here.
     */
    constructor(billingManager: PremiumBillingManager) : super() {
        this.apiService = billingManager
        this.client = MutableStateFlow(0)
    }

    fun runInitialization() {
        viewModelScope.launch {
            (apiService as PremiumBillingManager).registerListener()
        }
    }

    /**
     * Uploads the file with a zoom factor of 4 and returns the saved PNG, or null when the call
     * fails or returns no image.
     */
    suspend fun enhanceImage(imagePath: String): Uri? {
        val part = com.bumptech.glide.c_2.imageFormPart(File(imagePath), "input_image")
        val zoomFactor = createFormPart("zoom_factor", "4")
        return when (val result = coroutineScope { safeApiCall {
            (apiService as SubscriptionRepository).enhanceImage(
                inputImage = part,
                zoomFactor = zoomFactor
            )
        }!! }) {
            is ApiSuccess -> {
                // Only the first output image is kept; an empty or missing list yields null.
                result.data.outputImages
                    .orEmpty()
                    .firstOrNull()
                    ?.let { url ->
                        val bitmap = com.facebook.appevents.j.decodeImage(url)
                        (client as TempImageStore).saveBitmapWithDefaults(
                            bitmap,
                            format = Bitmap.CompressFormat.PNG,
                        )
                    }
            }

            is ApiError -> {
                emitEvent(result)
                null
            }
        }
    }

    suspend fun generateBackground(
        style: String,
        aspectRatio: AspectRatio,
        imagePath: Uri?,
        imageW: Int,
        imageH: Int,
        mask: Uri?
    ): Image? {
        // Returns before any loading state is ended.
        if (imagePath == null) return null

        // Output sides add up to about 1000 px and are rounded down to multiples of 8
        val outW = (1000 / (aspectRatio.height / aspectRatio.width.toFloat() + 1)).toInt() / 8 * 8
        // For a 1000x1000 ratio, 1000 / (1 + 1) = 500, rounded down to 496; outH is then 496 too.
        val outH = (outW / aspectRatio.width.toFloat() * aspectRatio.height).toInt() / 8 * 8

        // Scale from ratio units to output pixels, 0.496 in that example.
        val r = outW / aspectRatio.width.toFloat()

        // The cutout is centred: with imageW 600, (1000 - 600) / 2 = 200 units, times 0.496 gives
        // x = 99 px.
        val x = ((aspectRatio.width - imageW) / 2 * r).toInt()
        val y = ((aspectRatio.height - imageH) / 2 * r).toInt()

        val part = resizeImage(
            imagePath,
            w = (imageW * r).toInt(),
            h = (imageH * r).toInt()
        )?.let { com.bumptech.glide.c_2.imageFormPart(File(it.toString()), "input_image") } ?: run {
            hideLoading()
            return null
        }

        // The mask gets the same size as the image and falls back to the image itself when no mask
        // is given.
        val mask = resizeImage(
            mask ?: imagePath,
            w = (imageW * r).toInt(),
            h = (imageH * r).toInt(),
        )?.let { com.bumptech.glide.c_2.imageFormPart(File(it.toString()), "input_mask") } ?: run {
            hideLoading()
            return null
        }

        val image = when (val result = coroutineScope { safeApiCall {
            (apiService as SubscriptionRepository).generateBackground(
                inputImage = part,
                maskImage = mask,
                styleId = createFormPart("style", style),
                x = createFormPart("x", x.toString()),
                y = createFormPart("y", y.toString()),
                w = createFormPart("w", (imageW * r).toInt().toString()),
                h = createFormPart("h", (imageH * r).toInt().toString()),
                outW = createFormPart("out_w", outW.toString()),
                outH = createFormPart("out_h", outH.toString()),
            )
        }!! }) {
            is ApiSuccess -> {
                // A success without an output image also yields null.
                result.data.outputImage?.let { url ->
                    val bitmap = com.facebook.appevents.j.decodeImage(url)
                    val uri = (client as TempImageStore).saveBitmapWithDefaults(bitmap)
                    val size = com.facebook.appevents.n_2.C(
                        bitmap.width.toFloat() / bitmap.height,
                        aspectRatio.width,
                        aspectRatio.height,
                    )
                    Image(
                        path = uri.toString(),
                        width = size.width,
                        height = size.height
                    )
                }
            }

            is ApiError -> {
                emitEvent(result)
                null
            }
        }

        // Loading ends here on both success and error.
        return image.also {
            hideLoading()
        }
    }

    /**
     * Stretches to exactly w by h without filtering and saves as PNG; returns null if the bitmap
     * cannot be loaded.
     */
    private suspend fun resizeImage(uri: Uri?, w: Int, h: Int): Uri? {
        return (client as TempImageStore).application.loadBitmap(uri)
            ?.let { bitmap ->
                val bitmap = bitmap.scale(w, h, false)
                (client as TempImageStore).saveBitmapWithDefaults(
                    bitmap,
                    format = Bitmap.CompressFormat.PNG,
                )
            }
    }

}
