/*
 * Supplies objects to the editor by kind: kind 0 resolves a ConsentFlow, kind 1 builds an
 * EditorViewModel, and any other kind builds a BackgroundGenerationHelper.
 */
package app.editor.actions

import app.ads2.ConsentFlow
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

@OptIn(org.koin.core.annotation.KoinInternalApi::class)
class ViewModelProviderLambda(
    private val activity: LayerEditorActivity,
    private val kind: Int,
) : () -> Any {

    override operator fun invoke(): Any {
        return when (kind) {
            0 -> activity.getKoinScope()
                .get<ConsentFlow>(ConsentFlow::class, null, null)

            1 -> {
                // View models are created against the activity's own store and default creation
                // extras, so their lifetime follows this activity's ViewModelStore.
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                val scope = activity.getKoinScope()
                resolveViewModel(
                    EditorViewModel::class,
                    viewModelStore,
                    extras = defaultViewModelCreationExtras,
                    scope = scope
                )
            }

            else -> {
                // Every kind other than 0 and 1, including negative values, yields a
                // BackgroundGenerationHelper.
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                val scope = activity.getKoinScope()
                resolveViewModel(
                    BackgroundGenerationHelper::class,
                    viewModelStore,
                    extras = defaultViewModelCreationExtras,
                    scope = scope
                )
            }
        }
    }
}
