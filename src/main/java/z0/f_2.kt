package z0

/** A snapshot (renamed Compose runtime internals); [g] is its id. */
abstract class f_2 {
    abstract fun g(): Int
}
