package config

import android.app.Application
import android.content.Context
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.ValvoTecApplication

/**
 * Gives the application context to code that has none at hand.
 */
object AppContext {
    @JvmStatic
    fun get(): Context = ValvoTecApplication.instance

    @JvmStatic
    fun currentApplication(): Application = ValvoTecApplication.instance

    /** The backend's base URL, ending in "/". */
    @JvmStatic
    fun baseUrl(): String = get().getString(R.string.base_endpoint)
}
