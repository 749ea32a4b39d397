/*
 * Immutable pair of imageVector and configFlags; both fields are used in equality and hashing.
 */
package app.vectorcache

import vector.ConstraintLayoutParams

data class ImageVectorEntry(
    val imageVector: ConstraintLayoutParams,
    val configFlags: Int,
)
