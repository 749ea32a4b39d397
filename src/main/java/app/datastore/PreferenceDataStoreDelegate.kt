/*
 * Property delegate that builds one PreferenceStore the first time it is read and returns that
 * same store on every later read. The first getValue produces migrations from the application
 * context and wraps them in an init task. It then assembles a LocalStore from the storage
 * producer, serializer, corruption policy and scope, and caches the wrapped result in INSTANCE
 * under lock.
 */
package app.datastore

import android.content.Context
import androidx.appcompat.app.n0_2
import app.dispatch.ContextSwitchLambda
import app.dispatch.SwitchedLambda
import async.TaskScope
import com.android.billingclient.api.r_2
import fallback.FallbackHandler
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import prefs.PreferenceStore
import prefs.PrefsSerializer
import store.CorruptionPolicy
import store.LocalStore
import store.MigrationTask

class PreferenceDataStoreDelegate(
    val name: String,
    val corruptionHandler: n0_2?,
    val produceMigrations: (Context) -> List<Any?>,
    val scope: TaskScope,
) : ReadOnlyProperty<Context, PreferenceStore> {

    /**
     * Volatile so a thread that reads it outside the lock sees a fully built store; it stays null
     * until the first getValue finishes.
     */
    @Volatile
    var INSTANCE: PreferenceStore? = null

    val lock = Any()

    override fun getValue(thisRef: Context, property: KProperty<*>): PreferenceStore {
        var result = INSTANCE
        if (result == null) {
            // Double-checked creation of the single store instance.
            result = synchronized(lock) {
                // Re-checked under the lock: a thread that waited here finds the store already set
                // and skips building it, so produceMigrations runs once.
                if (INSTANCE == null) {
                    // Only the application context is handed to the migrations producer and the
                    // file producer, never thisRef itself.
                    val applicationContext = thisRef.applicationContext
                    val corruptionHandler = this.corruptionHandler
                    val produceMigrations = this.produceMigrations
                    val migrations = produceMigrations(applicationContext)
                    val scope = this.scope
                    val fileProducer = ContextSwitchLambda(13, applicationContext, this)
                    val preferencesSerializer = PrefsSerializer.INSTANCE
                    val storageProducer = SwitchedLambda(fileProducer, 19)
                    // When no corruption handler was supplied, FallbackHandler(14) is used, so
                    // LocalStore always receives a non-null policy.
                    val handler: CorruptionPolicy = corruptionHandler ?: FallbackHandler(14)
                    val initTasks = r_2.u(MigrationTask(migrations, null))
                    INSTANCE = PreferenceStore(
                        LocalStore(storageProducer, preferencesSerializer, initTasks, handler, scope)
                    )
                }
                // Non-null here because either this thread or the one that held the lock before it
                // has just assigned it.
                INSTANCE!!
            }
        }
        // Once INSTANCE is set, calls return here without taking the lock.
        return result
    }
}
