/*
 * Wraps the app's data store flow in a MappedFlow with argument 2 and returns whatever k1_2.o
 * gives for it.
 */
package ui.support

import app.home.fragment.MappedFlow
import kn.k1_2
import settings.dataStore
import ixvelio.app.valvotec.ValvoTecApplication

class LoadTemplatesJob {
    suspend fun run() = k1_2.o(
        MappedFlow(ValvoTecApplication.instance.dataStore.data, 2)
    )
}
