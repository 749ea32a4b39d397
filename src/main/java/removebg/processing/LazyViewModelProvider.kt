package removebg.processing

import app.ads2.ConsentFlow
import org.koin.android.ext.android.getKoinScope
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingBackgroundActivity
import viewmodels.ViewModelResolver

class LazyViewModelProvider(
    private val type: Int,
    private val activity: RemovingBackgroundActivity
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (type) {
            // Type 0 yields ConsentFlow from the Koin scope. Any other type resolves
            // RemoveBackgroundViewModel in the activity's ViewModelStore.
            0 -> activity.getKoinScope().get(null, null, ConsentFlow::class)
            else -> ViewModelResolver.resolveViewModel(
                RemoveBackgroundViewModel::class,activity.viewModelStore,
                activity.defaultViewModelCreationExtras,
                activity.getKoinScope(),
            )
        }
    }
}
