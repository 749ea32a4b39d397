package utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * Small null-handling and view-lookup helpers shared by the screens.
 */
object BooleanUtils {
    /** The adjust params with each value clamped to its range and passed on to its effect. */
    @JvmStatic
    fun normalize(params: List<ixvelio.app.valvotec.screen.editor.main.menu.sub.adjustment.AdjustmentParam>) =
        params.onEach { it.setValue(it.value.coerceIn(it.minValue, it.maxValue)) }

    /** A null flag counts as false. */
    @JvmStatic
    fun isTrue(value: Boolean?): Boolean = value == true

    @JvmStatic
    fun orFalse(value: Boolean?): Boolean = value ?: false

    @JvmStatic
    fun requireBool(value: Boolean?): Boolean = value ?: false

    @JvmStatic
    fun <T> orEmpty(list: List<T>?): List<T> = list ?: emptyList()

    /** Finds the descendant [id] of [root] (the view-binding lookup); null when absent. */
    @JvmStatic
    fun findChildViewById(id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)

    @JvmStatic
    fun findChildView(id: Int, root: View): View? = root.findViewById(id)

    /** Tells whether the active network can reach the internet. */
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
