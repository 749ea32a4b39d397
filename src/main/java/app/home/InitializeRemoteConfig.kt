/*
 * Suspends until RemoteConfig.initialize returns; its exceptions reach the caller unchanged.
 */
package app.home

import app.catalog.RemoteConfig

suspend fun initializeRemoteConfig() {
    RemoteConfig.initialize()
}
