package app.lifecycle

import androidx.compose.runtime.p1_2
import androidx.compose.runtime.x2_2
import androidx.lifecycle.a0_2

import bk.c_2

/** The CompositionLocal containing the LifecycleOwner. */
val LocalLifecycleOwner: p1_2<a0_2?> =
    getLifecycleOwnerLocal() ?: x2_2<a0_2?> { null }

/**
 * Finds the UI module's LifecycleOwner local by reflection; yields null when the class, accessor
 * or type doesn't match, or the accessor is annotated.
 */
private fun getLifecycleOwnerLocal(): p1_2<a0_2?>? {
    return try {
        val classLoader = a0_2::class.java.classLoader!!
        val clazz = classLoader.loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
        val method = clazz.getMethod("getLocalLifecycleOwner")
        // The UI module's local is not used when its accessor carries this annotation
        if (method.annotations.any { it is c_2 }) return null
        method.invoke(null) as? p1_2<a0_2?>
    } catch (t: Throwable) {
        null
    }
}
