package com.google.android.material.datepicker

import android.view.View

/**
 * View binding of activity_home (the home screen): a_5 root, b ibMenu, c imgLogo,
 * d ivProBadgeSetting, e rcv_home_service, f stubTutorial, g toolbar, h vAddPhoto.
 */
class c_2(
    @JvmField val a_5: View,
    @JvmField val b: View,
    @JvmField val c: View,
    @JvmField val d: View,
    @JvmField val e: View,
    @JvmField val f: View,
    @JvmField val g: View,
    @JvmField val h: View,
)
