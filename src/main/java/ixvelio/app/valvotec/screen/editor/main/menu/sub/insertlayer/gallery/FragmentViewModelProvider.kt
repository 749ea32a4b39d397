/*
 * Supplies, by type, the host activity's ViewModelStore (0), creation extras (1) or default
 * factory (2), else the fragment; view models made from these live in the activity's store.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.gallery

class FragmentViewModelProvider(private val type: Int, private val fragment: GalleryFragment) :
    Function0<Object> {
    override fun invoke(): Object {
        return when (type) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        } as Object
    }
}
