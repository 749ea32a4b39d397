package progress

/**
 * Turns a slider progress (0–100) into a value of one effect parameter; [target] is the effect.
 */
abstract class ProgressHandler(@JvmField val target: Any?) {
    abstract fun onProgressChanged(progress: Int)

    companion object {
        /** Maps [progress] 0–100 linearly onto [start]..[end], e.g. 50 on -1..1 gives 0. */
        @JvmStatic
        fun progressToValue(progress: Int, start: Float, end: Float): Float = start + (end - start) * progress / 100f
    }
}
