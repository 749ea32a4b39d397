/*
 * Lazy initializer for PremiumPlanActivity. kind 0 fetches PremiumBillingManager from the
 * activity's Koin scope. Any other kind resolves PremiumPurchaseViewModel through the activity's
 * ViewModelStore and default creation extras, so repeated calls return the stored instance.
 */
package app.premium

import app.catalog.PremiumBillingManager
import ixvelio.app.valvotec.screen.premium.PremiumPlanActivity
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

/**
 * Opts into the Koin internal API used by the resolution below.
 */
@OptIn(org.koin.core.annotation.KoinInternalApi::class)
class ViewModelInitializer(val activity: PremiumPlanActivity, val kind : Int) : () -> Any? {
    override fun invoke(): Any? {
        return when(kind) {
            0 -> {
                val origin = activity
                origin.getKoinScope().get<PremiumBillingManager>(
                    PremiumBillingManager::class, null, null
                )
            }
            else -> {
                val origin = activity
                val viewModelStore = origin.viewModelStore
                val defaultViewModelCreationExtras = origin.defaultViewModelCreationExtras
                val scope = origin.getKoinScope()
                resolveViewModel(
                    PremiumPurchaseViewModel::class, viewModelStore, extras = defaultViewModelCreationExtras, scope = scope
                )
            }
        }
    }
}
