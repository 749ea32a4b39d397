package ixvelio.app.valvotec.data

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Where a saved image ended up; the saver currently puts the same content URI in both. */
@Parcelize
data class SaveImageResult(
    val savedUri: Uri?,
    val shareUri: Uri?,
) : Parcelable
