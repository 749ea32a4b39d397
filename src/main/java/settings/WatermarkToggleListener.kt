package settings

import android.content.Context
import android.widget.CompoundButton
import config.AppContext

/** Stores the watermark switch as `enable_watermark` in the "snap_edit" preferences. */
class WatermarkToggleListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        AppContext.get().getSharedPreferences("snap_edit", Context.MODE_PRIVATE).edit()
            .putBoolean("enable_watermark", isChecked).apply()
    }
}
