/*
 * Supplies objects to the editor by kind: kind 0 resolves a ConsentFlow, kind 1 builds an
 * EditorViewModel, and any other kind builds a BackgroundGenerationHelper.
 */
package app.editor.actions

import app.ads2.ConsentFlow
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity

class ViewModelProviderLambda(
    private val activity: LayerEditorActivity,
    private val kind: Int,
) : () -> Any {

    override operator fun invoke(): Any {
        return when (kind) {
            0 -> s9.c_2.s(activity)
                .a(null, null, ConsentFlow::class)

            1 -> {
                // View models are created against the activity's own store and default creation
                // extras, so their lifetime follows this activity's ViewModelStore.
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                val scope = s9.c_2.s(activity)
                jo.l_2.z(
                    EditorViewModel::class,
                    viewModelStore,
                    defaultViewModelCreationExtras,
                    scope
                )
            }

            else -> {
                // Every kind other than 0 and 1, including negative values, yields a
                // BackgroundGenerationHelper.
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                val scope = s9.c_2.s(activity)
                jo.l_2.z(
                    BackgroundGenerationHelper::class,
                    viewModelStore,
                    defaultViewModelCreationExtras,
                    scope
                )
            }
        }
    }
}
