package app.premium.tier

import androidx.lifecycle.ViewModel
import app.catalog.PremiumBillingManager
import kotlinx.coroutines.flow.flow

/** The tier sheet's state: the highest discount among the store's plans, in percent (0 without one). */
class ETierViewModel(billingManager: PremiumBillingManager) : ViewModel() {
    val state = flow { emit(billingManager.getProgressPercent()) }
}
