package app.catalog

class LoadInAppProductIdsCoroutine(val owner: PremiumBillingManager) {
    suspend fun run(): Any? {
        val inAppPlans = RemoteConfig.cachedTemplates
            .orEmpty()
            .filter { plan -> plan.isInApp }
        // Only isInApp plans are queried. A missing productId becomes an empty string.
        return owner.queryProductDetails("inapp", inAppPlans.map { it.productId.orEmpty() })
    }
}
