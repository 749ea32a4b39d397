/*
 * Loads graphics through safeApiCall: a success publishes the data to graphicShapes and sets
 * loaded, while an error is emitted as an event and leaves loaded false.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.graphic

import app.result.ApiError
import app.result.ApiSuccess
import auth.token.safeApiCall
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update

suspend fun GraphicInsertLayerViewModel.observeGraphics() {
    // The !! throws NullPointerException if safeApiCall returns null.
    when (val result = coroutineScope { safeApiCall { loadGraphics() }!! }) {
        is ApiSuccess -> {
            graphicShapes.update { result.data }
            loaded = true
        }

        is ApiError -> {
            emitEvent(result)
        }
    }
}
