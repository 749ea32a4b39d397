/*
 * Adapts one untyped delegate to several argument types chosen by mode. Each mode casts the
 * argument before the call, so a wrong type throws ClassCastException.
 */
package app.editor.menu

import z0.f_2
import z0.j
import z0.l_2

class SwitchedCallback(
    val mode: Int,
    val delegate: (Any?) -> Any?,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (mode) {
            0 -> {
                // Adds a hash in front, so "FF0000" reaches the delegate as "#FF0000".
                delegate("#${p1 as String}")
                Unit
            }

            1 -> {
                delegate(p1 as LayerItem)
                Unit
            }

            2 -> {
                delegate(p1 as Long)
            }

            else -> {
                val result = delegate(p1 as j) as f_2
                // record the returned object's id under the shared lock
                synchronized(l_2.c) {
                    l_2.d = l_2.d.g(result.g())
                }
                result
            }
        }
    }
}
