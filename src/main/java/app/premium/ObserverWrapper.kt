/*
 * Adapts a Kotlin function to a LiveData Observer by passing each emitted value to callback.
 * Equality and hashing are based on the wrapped callback, so two wrappers around the same function
 * instance are treated as the same observer. Every branch of each when on type does the same
 * thing.
 */
package app.premium

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverWrapper<T>(val type : Int, val callback: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        when(type) {
            0 -> {
                callback.invoke(value)
            }
            1 -> {
                callback.invoke(value)
            }
            else -> {
                callback.invoke(value)
            }
        }
    }

    /**
     * Equal to any Observer that is also a FunctionAdapter whose delegate equals callback,
     * matching hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        return when(type) {
            0 -> {
                other is Observer<*> && other is FunctionAdapter && callback == other.getFunctionDelegate()
            }
            1 -> {
                other is Observer<*> && other is FunctionAdapter && callback == other.getFunctionDelegate()
            }
            else -> {
                other is Observer<*> && other is FunctionAdapter && callback == other.getFunctionDelegate()
            }
        }
    }

    override fun hashCode(): Int {
        return when(type) {
            0 -> {
                callback.hashCode()
            }
            1 -> {
                callback.hashCode()
            }
            else -> {
                callback.hashCode()
            }
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        return when(type) {
            0 -> {
                callback
            }
            1 -> {
                callback
            }
            else -> {
                callback
            }
        }
    }
}
