package com.facebook.appevents

import android.content.res.Resources

/**
 * Resource helpers.
 */
object h_2 {
    /** Reads the raw resource [id] as UTF-8 text. */
    @JvmStatic
    fun G(resources: Resources, id: Int): String =
        resources.openRawResource(id).bufferedReader().use { it.readText() }
}
