package imaging

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import coil.imageLoader
import coil.request.ImageRequest

/**
 * Loads images into bitmaps through Coil.
 */
object ImageLoader {
    /** Gives the image at [uri] (file, content or web) as a software bitmap, or null when it fails. */
    suspend fun loadBitmap(context: Context, uri: Uri): Bitmap? {
        // Callers own the bitmap (the template renderer recycles it once drawn), so it must not be
        // one that Coil's memory cache hands out again.
        val request = ImageRequest.Builder(context).data(uri).allowHardware(false)
            .memoryCachePolicy(coil.request.CachePolicy.DISABLED).build()
        return (context.imageLoader.execute(request).drawable as? BitmapDrawable)?.bitmap
    }
}
