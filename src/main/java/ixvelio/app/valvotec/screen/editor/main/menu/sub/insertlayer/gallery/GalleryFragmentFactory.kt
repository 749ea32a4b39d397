/*
 * Builds, by type, the image grid controller (0), the album chip controller (1) or otherwise an
 * ImagePickerPermissions for the host activity; every invoke returns a new object.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.gallery

import ixvelio.app.valvotec.screen.picker.ImagePickerPermissions

class GalleryFragmentFactory(private val type: Int, private val fragment: GalleryFragment) :
    Function0<Object> {
    override fun invoke(): Object {
        return when (type) {
            0 -> GalleryImagePickerController(fragment)

            1 -> GalleryCategoryController(fragment)

            else -> ImagePickerPermissions(fragment.requireActivity())
        } as Object
    }
}
