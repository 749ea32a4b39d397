package files

import config.AppContext
import java.io.File

/** Files in the app's cache folder (template thumbnails). */
object CacheFiles {
    /** The cache file called [name]; it may not exist yet. */
    @JvmStatic
    fun cacheFile(name: String): File = File(AppContext.get().cacheDir, name)
}
