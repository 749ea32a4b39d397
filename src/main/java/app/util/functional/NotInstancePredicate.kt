/*
 * Returns true for any value that is not a DeferredModel.
 */
package app.util.functional

object NotInstancePredicate : ((Any?) -> Boolean) {
    override fun invoke(p1: Any?): Boolean {
        return p1 !is DeferredModel
    }
}
