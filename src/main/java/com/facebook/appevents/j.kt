package com.facebook.appevents

import java.io.File

/**
 * Version and file helpers.
 */
object j {
    /** Tells whether [path] names a file that exists on this device. */
    @JvmStatic
    fun y(path: String?): Boolean = !path.isNullOrBlank() && File(path).exists()

    /** Tells whether [path] is already a full address (with a scheme) or an absolute file path. */
    @JvmStatic
    fun A(path: String): Boolean = path.startsWith("/") || Regex("^[a-zA-Z][a-zA-Z0-9+.-]*:").containsMatchIn(path)

    /**
     * Turns a version name such as "4.3.2" into a number that orders versions: each of the first
     * three parts counts a thousand times the next. A missing or non-numeric part counts as 0.
     */
    @JvmStatic
    fun b(version: String?): Long =
        (version.orEmpty().split('.') + listOf("0", "0", "0")).take(3)
            .fold(0L) { number, part -> number * 1000 + (part.trim().toLongOrNull() ?: 0L) }
}
