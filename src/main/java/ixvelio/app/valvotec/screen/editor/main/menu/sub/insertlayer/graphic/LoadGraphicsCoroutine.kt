/*
 * Fetches graphic shapes through the view model's repository from a fixed JSON path appended to
 * the app's base URL.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.graphic

import config.AppContext

suspend fun GraphicInsertLayerViewModel.loadGraphics() =
    repository.fetchShapesFromUrl(AppContext.baseUrl() + "valvotec/templates/jsons/graphics.json")
