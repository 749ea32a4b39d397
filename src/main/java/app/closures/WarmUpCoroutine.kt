/*
 * Suspends while the host's model service store runs loadAll.
 */
package app.closures

class WarmUpCoroutine(
    private val host: ServiceHost,
) {
    suspend operator fun invoke() {
        host.modelService.store.loadAll()
    }
}
