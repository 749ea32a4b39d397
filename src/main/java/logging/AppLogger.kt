package logging

import timber.log.Timber

/**
 * The app's log, over Timber. [logger] is the same log, for callers that hold it in a variable.
 */
object AppLogger {
    val logger: AppLogger get() = this

    @JvmStatic
    fun error(throwable: Throwable) {
        Timber.e(throwable)
    }

    @JvmStatic
    fun error(throwable: Throwable, message: String) {
        Timber.e(throwable, message)
    }

    /** Records a handled exception for the crash reports (here: the log). */
    fun recordException(throwable: Throwable) {
        Timber.e(throwable)
    }

    fun logError(throwable: Throwable) {
        Timber.e(throwable)
    }

    fun debug(message: String) {
        Timber.d(message)
    }

    /** Tags the next message logged on this thread. */
    fun tag(tag: String) {
        Timber.tag(tag)
    }
}
