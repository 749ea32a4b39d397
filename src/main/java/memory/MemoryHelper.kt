package memory

/** Frees memory around the cut-out home, which holds large bitmaps. */
object MemoryHelper {
    fun trim() {
        Runtime.getRuntime().gc()
    }
}
