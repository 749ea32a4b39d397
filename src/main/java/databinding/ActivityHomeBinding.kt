package databinding

import android.view.View

/**
 * View binding of activity_home (the home screen); [rcvHomeService] is rcv_home_service.
 */
class ActivityHomeBinding(
    @JvmField val root: View,
    @JvmField val ibMenu: View,
    @JvmField val imgLogo: View,
    @JvmField val ivProBadgeSetting: View,
    @JvmField val rcvHomeService: View,
    @JvmField val stubTutorial: View,
    @JvmField val toolbar: View,
    @JvmField val vAddPhoto: View,
)
