/*
 * Routes taps on search results. Kinds 0 and 1 navigate to the category template screen for a
 * HomeTemplateCategory, and any other kind handles a Template. A template that needs an image is
 * stored on the fragment, where SearchActivityResultHandler later reads it. The picker is then
 * launched from the requestStoragePermissions callback.
 */
package app.valvotec.search

import androidx.navigation.fragment.findNavController
import ixvelio.app.valvotec.data.HomeTemplateCategory
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.picker.ImagePickerPermissions
import ixvelio.app.valvotec.screen.search.SearchFragment

class SearchItemClickHandler(val fragment: SearchFragment, val kind: Int) : (Any?) -> Any {
    override fun invoke(value: Any?): Any =
        when (this.kind) {
            0 -> {
                fragment.findNavController()
                    .navigate(
                        SearchToCategoryTemplateAction(
                            value
                                    as HomeTemplateCategory))
                // Unit only satisfies the (Any?) -> Any signature. A value of the wrong type
                // throws ClassCastException at the cast.
                Unit
            }
            1 -> {
                fragment.findNavController()
                    .navigate(
                        SearchToCategoryTemplateAction(
                            value
                                    as HomeTemplateCategory))
                Unit
            }
            else -> {
                val template = value as Template
                // shouldPickImage is nullable; null counts as false and goes straight to
                // selectTemplate.
                if (template.shouldPickImage == true) {
                    fragment.template = template
                    val pickImage = SearchStartAction(fragment, 1)
                    (fragment.suggestionHelper.value as ImagePickerPermissions).
                        requestStoragePermissions {
                        pickImage()
                    }
                } else
                    fragment.selectTemplate(template)
                Unit
            }
        }
}
