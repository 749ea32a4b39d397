package imaging

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

/** Loads the image at [uri] through [ImageLoader]; null for a null uri or when loading fails. */
suspend fun Context.loadBitmap(uri: Uri?): Bitmap? = uri?.let { ImageLoader.loadBitmap(this, it) }
