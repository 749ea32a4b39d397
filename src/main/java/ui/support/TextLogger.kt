package ui.support

import java.util.LinkedList

// Keeps every logged line in memory as formatted text.
object TextLogger : tr.a_2() {
    val logBuffer = LinkedList<String>()
    /**
     * The line format is priority, then tag, then message, then the throwable message, which is
     * empty when e is null.
     */
    override fun g(e: Throwable?, priority: Int, tag: String?, message: String) {
        logBuffer.add("[$priority] - [$tag] - $message - ${e?.message ?: ""}")
    }
}
