package app.premium

import app.catalog.PremiumBillingManager
import ixvelio.app.valvotec.screen.premium.PremiumPlanActivity

/**
 * kind 0 requests a PremiumBillingManager. Every other kind builds PremiumPurchaseViewModel from
 * the activity's ViewModelStore and default creation extras.
 */
class ViewModelInitializer(val activity: PremiumPlanActivity, val kind : Int) : () -> Any? {
    override fun invoke(): Any? {
        return when(kind) {
            0 -> {
                val origin = activity
                s9.c_2.s(origin).a(null, null,
                    PremiumBillingManager::class
                )
            }
            else -> {
                val origin = activity
                val viewModelStore = origin.viewModelStore
                val defaultViewModelCreationExtras = origin.defaultViewModelCreationExtras
                val scope = s9.c_2.s(origin)
                jo.l_2.z(
                    PremiumPurchaseViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope
                )
            }
        }
    }
}
