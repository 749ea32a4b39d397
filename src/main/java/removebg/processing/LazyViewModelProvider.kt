/*
 * Resolves a dependency for the remove-background activity on demand, picked by an integer type;
 * as a Function0 it can serve as a lazy initializer. Type 0 gets a ConsentFlow from the activity's
 * Koin scope. Any other type resolves a RemoveBackgroundViewModel against the activity's
 * ViewModelStore and default creation extras.
 */
package removebg.processing

import app.ads2.ConsentFlow
import org.koin.android.ext.android.getKoinScope
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingBackgroundActivity
import org.koin.androidx.viewmodel.resolveViewModel
import removebg.RemoveBackgroundViewModel

@OptIn(org.koin.core.annotation.KoinInternalApi::class)
class LazyViewModelProvider(
    private val type: Int,
    private val activity: RemovingBackgroundActivity
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (type) {
            0 -> activity.getKoinScope().get<ConsentFlow>(ConsentFlow::class, null, null)
            else -> resolveViewModel(
                RemoveBackgroundViewModel::class,activity.viewModelStore, null,
                activity.defaultViewModelCreationExtras, null,
                activity.getKoinScope(), null,
            )
        }
    }
}
