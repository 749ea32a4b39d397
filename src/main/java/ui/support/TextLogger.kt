package ui.support

import java.util.LinkedList

// Keeps every logged line in memory as formatted text.
object TextLogger : timber.log.Timber.Tree() {
    val logBuffer = LinkedList<String>()
    /**
     * The line format is priority, then tag, then message, then the throwable message, which is
     * empty when e is null.
     */
    override fun log(priority: Int, tag: String?, message: String, e: Throwable?) {
        synchronized(logBuffer) {
            logBuffer.add("[$priority] - [$tag] - $message - ${e?.message ?: ""}")
        }
    }
}
