package app.editor.layer

/**
 * The change one move of a layer gesture makes (LayerTouchHandler's move callback): a drag of
 * [dx], [dy] pixels of the canvas view, a [scale] factor (1 = no change) and a [rotation] in
 * degrees.
 */
class TitleClickListener {
    var scale = 1f
    var rotation = 0f
    var dx = 0f
    var dy = 0f
}
