/*
 * Builds a ParameterHolder from a mutable copy of the factory holder's values, or an empty list
 * when the factory or its result is null.
 */
package app.state

import androidx.lifecycle.c1_2
import androidx.lifecycle.z0_2
import parameters.ParameterHolder
import view.AIGenerateBackgroundView
import kotlin.reflect.KClass

class ListBackedProvider(mutableMapOfFactory: Function0<ParameterHolder?>?, val owner: AIGenerateBackgroundView) :
    ParameterHolder(mutableMapOfFactory?.invoke()?.values?.let { it.toMutableList() }
        ?: ArrayList()) {
    // Requests for z0_2 are built from the owner
    override fun getOrCreate(clazz: KClass<*>): Any {
        return if (clazz == z0_2::class) {
            c1_2.d(owner)
        } else {
            // Any class other than z0_2 goes to the inherited lookup.
            super.getOrCreate(clazz)
        }
    }
}
