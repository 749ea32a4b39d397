/*
 * Helpers for the home grid: one sizes a cell from the screen width and a column count, and one
 * fetches a template thumbnail from the cache or renders it into the cache.
 */
package ixvelio.app.valvotec.screen.home.view

import android.content.res.Resources
import android.net.Uri
import android.view.View
import files.CacheFiles
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ixvelio.app.valvotec.data.template.AspectRatio
import ixvelio.app.valvotec.data.template.Background
import ixvelio.app.valvotec.data.template.Template
import yd.LayerOutlineUtils
import kotlin.math.ceil

/** Width and height of a grid cell for [gridCol] columns, or null when [gridCol] is not a number. */
fun computeGridItemSize(gridCol: String, itemRatio: Float): Pair<Int, Int>? {
    val itemCol = gridCol.toFloatOrNull() ?: return null
    val screenWidth = Resources.getSystem().displayMetrics.widthPixels
    val sideMargin = com.bumptech.glide.f_2.dpToPx(16f)
    val betweenMargin = com.bumptech.glide.f_2.dpToPx(8f)
    // a whole column count keeps the side margin on both edges
    val sideCount = if (itemCol == itemCol.toInt().toFloat()) 2 else 1
    // Example: if the margins come out as 48 and 24 px on a 1080 px screen, gridCol "2" gives
    // (1080 - 96 - 24) / 2 = 480 wide and, at ratio 0.75, 640 high. gridCol "2.5" keeps one side
    // margin and ceil gives two gaps, so (1080 - 48 - 48) / 2.5 = 393.
    val itemWidth = (screenWidth - sideCount * sideMargin - (ceil(itemCol) - 1) * betweenMargin) / itemCol
    return Pair(itemWidth.toInt(), (itemWidth / itemRatio).toInt())
}

/** Passes the cached thumbnail of [templateItem] to [callback], rendering and caching it first when missing. */
fun View.loadThumbnail(templateItem: Template, width: Int, callback: (Uri?) -> Unit) {
    val cacheThumbnailName = templateItem.cacheThumbnailName
    val cacheFile = CacheFiles.cacheFile(cacheThumbnailName)
    if (cacheFile.exists()) {
        // On a hit the callback runs at once on the calling thread. On a miss it runs later from
        // the coroutine on Dispatchers.IO.
        callback(Uri.fromFile(cacheFile))
    } else {
        LayerOutlineUtils.getViewScope(this).launch(Dispatchers.IO) {
            saveTemplateThumbnail(
                templateItem,
                this@loadThumbnail,
                width,
                callback,
                cacheThumbnailName,
                cacheFile
            )
        }
    }
}

val placeholderTemplate: Template =
    Template("item_more", aspectRatio = AspectRatio(1, 1), background = Background())
