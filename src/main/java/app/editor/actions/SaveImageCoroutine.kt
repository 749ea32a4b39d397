/*
 * Renders all layers into a bitmap, optionally stamps a watermark, and saves the bitmap as a PNG
 * to the shared gallery. Loading is switched on first, and finishLoading runs on both the success
 * and the failure path. On success the save UI state is updated, and a pending tracker entry, if
 * there is one, is moved into the pending id set. On failure a generic error is reported.
 */
package app.editor.actions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import uistate.GenericError
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.catalog.TempImageStore
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import logging.AppLogger
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.data.SaveImageResult
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import utils.BooleanUtils

suspend fun saveImage(activity: LayerEditorActivity) {
    val viewModel = activity.viewModel
    viewModel.setLoading(true)
    val bitmap = activity.previewView.layerContainerView.renderAllLayers(activity.aspectRatio)
    // Settings' watermark switch (on until switched off): the app's name marks the bottom-right corner
    if (activity.getSharedPreferences("snap_edit", 0).getBoolean("enable_watermark", true)) {
        // Text size is one twentieth of the bitmap width, for example 50px on a 1000px-wide image.
        // The text is drawn right-aligned, 3% in from the right and bottom edges.
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY; textSize = bitmap.width / 20f; textAlign = Paint.Align.RIGHT }
        Canvas(bitmap).drawText(activity.getString(R.string.app_name), bitmap.width * 0.97f, bitmap.height * 0.97f, paint)
    }
    delay(500L)
    // The same PNG format sets both the content values and the compression; PNG ignores the
    // quality value of 90.
    val format = Bitmap.CompressFormat.PNG
    val imageStore = viewModel.stateStore
    val context = imageStore.application
    val saveResult: SaveImageResult?
    // Android 10+ writes through MediaStore, older versions write the file directly
    if (Build.VERSION.SDK_INT >= 29) {
        val values = TempImageStore.createImageValues(format)
        values.put("relative_path", "Pictures/" + "ValvoTec")
        // The entry is marked pending so it stays hidden from other apps until its bytes are
        // written; the flag is cleared only after a successful write.
        values.put("is_pending", true)
        val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        if (uri != null) {
            val stream = context.contentResolver.openOutputStream(uri)
            var written = true
            if (stream != null) {
                try {
                    written = stream.use { bitmap.compress(format, 90, it) }
                } catch (e: Exception) {
                    e.printStackTrace()
                    written = false
                }
            }
            if (written) {
                values.put("is_pending", false)
                context.contentResolver.update(uri, values, null, null)
                saveResult = SaveImageResult(uri, uri)
            } else {
                // A failed write removes the half-created entry, so no empty image is left in the
                // gallery.
                context.contentResolver.delete(uri, null, null)
                saveResult = null
            }
        } else {
            saveResult = null
        }
    } else {
        val directory = File(Environment.getExternalStorageDirectory().toString() + File.separator + "ValvoTec")
        if (!directory.exists()) {
            directory.mkdirs()
        }
        // The file is named with the current time in milliseconds plus the PNG extension.
        val fileName = System.currentTimeMillis().toString() + ".png"
        saveResult = try {
            val file = File(directory, fileName)
            try {
                // check turns a false compress result into an exception. That way both a refused
                // compress and a stream error delete the partial file and surface as an
                // IOException.
                check(FileOutputStream(file).use { bitmap.compress(format, 90, it) })
            } catch (e: Exception) {
                file.delete()
                throw IOException(e)
            }
            if (file.absolutePath != null) {
                // Registers the written file's path with the media store so the image appears in
                // the gallery.
                val values = TempImageStore.createImageValues(format)
                values.put("_data", file.absolutePath)
                context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            }
            val uri = Uri.fromFile(file)
            SaveImageResult(uri, uri)
        } catch (e: IOException) {
            // Logs the error and yields null, which leads to the generic error report below.
            val logger = AppLogger.logger
            logger.tag("LogService")
            logger.error(e, "Unable to create new file ")
            null
        }
    }
    if (saveResult != null) {
        viewModel.uiState5.update { SaveGalleryUiModel(saveResult, true) }
        viewModel.pendingTracker.pop()?.let { pendingItem ->
            viewModel.pendingIds.add(pendingItem)
        }
    } else {
        viewModel.reportError(GenericError())
    }
    viewModel.finishLoading()
}
