package app.datastore

import android.content.Context
import kotlin.jvm.internal.Lambda

/** Default migrations producer: yields no migrations for any context. */
class ContextAction(arity: Int) : Lambda<List<Any?>>(arity), (Context) -> List<Any?> {

    override fun invoke(it: Context): List<Any?> = emptyList()

    companion object {
        // JvmField exposes INSTANCE as a plain static field with no getter.
        @JvmField
        val INSTANCE = ContextAction(1)
    }
}
