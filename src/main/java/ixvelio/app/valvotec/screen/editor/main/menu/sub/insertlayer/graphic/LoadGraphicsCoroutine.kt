package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.graphic

import config.getBaseUrl
import ixvelio.app.valvotec.ValvoTecApplication

/**
 * Plain concatenation, so the base URL must end with a slash.
 */
suspend fun GraphicInsertLayerViewModel.loadGraphics() =
    repository.fetchGraphicCategories(ValvoTecApplication.instance.getBaseUrl() + "valvotec/templates/jsons/graphics.json")
