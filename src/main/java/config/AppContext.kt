package config

import android.app.Application
import android.content.Context
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.ValvoTecApplication

/**
 * Gives the application context to code that has none at hand.
 */
object AppContext {
    @JvmStatic
    fun get(): Context = ValvoTecApplication.instance

    @JvmStatic
    fun currentApplication(): Application = ValvoTecApplication.instance

    /** The backend's base URL, ending in "/". */
    @JvmStatic
    fun baseUrl(): String = get().getString(R.string.base_endpoint)

    /** [view] drawn into a bitmap of its size (null before it has one); [transparent] keeps alpha, else RGB_565. */
    @JvmStatic
    fun renderToBitmap(view: android.view.View, transparent: Boolean): android.graphics.Bitmap? {
        if (view.width <= 0 || view.height <= 0) return null
        val config = if (transparent) android.graphics.Bitmap.Config.ARGB_8888 else android.graphics.Bitmap.Config.RGB_565
        return android.graphics.Bitmap.createBitmap(view.width, view.height, config).also { view.draw(android.graphics.Canvas(it)) }
    }
}
