/*
 * Stand-in for the Mixroot ads SDK (not served by the registries): get() hands back the SDK's
 * entry point for an activity; there are no ads to show here.
 */
package com.dialogbox.codes.ads

import android.app.Activity

class Mixroot private constructor(val activity: Activity) {
    companion object {
        @JvmStatic
        fun get(activity: Activity): Mixroot = Mixroot(activity)
    }
}
