package app.premium.tier

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.catalog.RemoteConfig
import ixvelio.app.valvotec.data.ResizeCustomSize

/**
 * Keeps the custom canvas size the user entered: saved as JSON under RESIZE_CUSTOM_SIZE in the
 * "snap_edit" preferences (read back by the resize screen), then published in [saved].
 */
class CustomSizeViewModel : ViewModel() {
    val saved = MutableLiveData<ResizeCustomSize>()

    fun load(context: Context, height: Int, width: Int) {
        val size = ResizeCustomSize(width, height, System.currentTimeMillis())
        context.getSharedPreferences("snap_edit", Context.MODE_PRIVATE).edit()
            .putString("RESIZE_CUSTOM_SIZE", RemoteConfig.gson.toJson(size)).apply()
        saved.value = size
    }
}
