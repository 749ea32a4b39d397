package splash

import app.catalog.RemoteConfig

/**
 * Suspends until RemoteConfig.initialize returns; splashFlow caps this wait with a timeout.
 */
suspend fun splashWait() {
    RemoteConfig.initialize()
}
