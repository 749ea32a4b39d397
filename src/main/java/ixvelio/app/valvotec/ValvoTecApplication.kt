package ixvelio.app.valvotec

import android.app.Application
import app.di.appModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import timber.log.Timber

/**
 * The application: keeps the process-wide [instance] that the code reads as its context, plants
 * the logging tree and starts Koin with the app's modules.
 */
class ValvoTecApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        Timber.plant(Timber.DebugTree())
        startKoin {
            androidContext(this@ValvoTecApplication)
            modules(appModules)
        }
    }

    companion object {
        lateinit var instance: ValvoTecApplication
    }
}
