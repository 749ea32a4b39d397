package app.editor.actions

import app.editor.menu.LayerItem
import ixvelio.app.valvotec.data.template.Concept
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuImageItem

/**
 * Turns [concepts] into layer items, in order (an image named in the template's replaceMap is swapped
 * for the given one), and appends them to [layers]. Image layers get
 * their image resolved to a local copy first; a concept whose item or image can't be made is
 * skipped.
 */
class DrawConceptContinuation(
    private val concepts: List<Concept>,
    private val activity: LayerEditorActivity,
    private val layers: ArrayList<LayerItem>,
) {
    suspend fun continuation() {
        for (concept in concepts) {
            // A template filled with the user's photo names the concepts whose image it replaces.
            val replaced = concept.id?.let { activity.template.replaceMap?.get(it) }
            val filled = if (replaced == null) concept else concept.copy(image = concept.image?.copy(path = replaced), wasReplaced = true)
            val item = activity.createLayerItem(filled) ?: continue
            layers += if (item is EditorMenuImageItem) setImageUri(activity, item) ?: continue else item
        }
    }
}
