/*
 * Records one brush step: its mode, an untyped list of paths, and the size.
 */
package app.removebg.editor

data class BrushAction(
        val brushMode: BrushMode,
        val paths: ArrayList<Shape>,
        val brushSize: Float
)
