/*
 * Hands an edited template image's context, source, output and layer values to a FetchAction and
 * runs it on the IO dispatcher.
 */
package template.io

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.a1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.valvotec.data.template.Image
import ixvelio.app.valvotec.data.template.Template

class SaveEditedImageJob(
    private val context: Context,
    private val sourceUri: Uri,
    private val scope: CoroutineScope,
    private val isCropped: Boolean,
    private val image: Image,
    private val template: Template,
    private val outputName: String,
    private val outputUri: Uri,
    private val layerA: a1_2,
    private val layerB: a1_2,
) {
    suspend fun run() {
        // withContext suspends the caller until the FetchAction block returns, so run finishes
        // only after that work ends. The arguments are matched by position, and several share a
        // type (two Uris, two a1_2 layers), so a swap would still compile.
        withContext(
            Dispatchers.IO,
            FetchAction(
                context,
                sourceUri,
                scope,
                isCropped,
                image,
                template,
                outputName,
                outputUri,
                layerA,
                layerB
            )
        )
    }
}
