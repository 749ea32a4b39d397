package z0

/** Global snapshot state (renamed Compose runtime internals): [c] is the lock, [d] the open ids. */
object l_2 {
    @JvmField
    val c = Any()

    @JvmField
    var d = IdSet(emptySet())

    /** An immutable set of snapshot ids; [g] adds one. */
    class IdSet(val ids: Set<Int>) {
        fun g(id: Int): IdSet = IdSet(ids + id)
    }
}
