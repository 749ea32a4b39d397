/*
 * Removes every entry in the app's template image cache folder whose name is not in the used list,
 * deleting subfolders together with their contents.
 */
package app.catalog

import java.io.File

class DeleteStaleTemplateCache(

    private val owner : TemplateImageHelper,
    private val usedFileNames: ArrayList<String>
) {
    suspend operator fun invoke() {
        // template cache image path
        val cacheImagePath = owner.app.filesDir.absolutePath + "/images/template_cache/"

        val cacheTemplateImages = File(cacheImagePath)
        // No cache folder yet means there is nothing to delete.
        if (!cacheTemplateImages.exists()){
            return
        }

        (cacheTemplateImages.listFiles() ?: arrayOf()).filter {
            !usedFileNames.contains(it.name)
        }.forEach {
                it.deleteRecursively()
        }
    }
}
