package editing

import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData

/**
 * Where the user's cut-out goes in [template]: each replaceable image layer's id mapped to the
 * cut-out image (objecturi), for the editor to swap in.
 */
fun exportMetaData(data: RemovingImageData, template: Template): Map<String, String> =
    template.concepts
        .filter { it.image != null && it.isReplaceable == true && it.id != null }
        .associate { it.id!! to data.objecturi.toString() }
