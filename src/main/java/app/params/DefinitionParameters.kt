/*
 * Keeps values in the given order, so when several match a class, find returns the earliest; null
 * entries never match.
 */
package app.params

import ck.p_2
import vk.d_2

/**
 * Holds parameter values; [find] returns the first non-null value that is an instance of the given class.
 */
open class DefinitionParameters(val values: List<Any?>) {
    open fun <T : Any> find(clazz: d_2<T>): T? {
        return values.firstOrNull { clazz.a(it) && it != null } as? T
    }

    final override fun toString(): String = "DefinitionParameters${p_2.H0(values)}"
}
