// Stand-in for the InMobi SDK's native ad view controller (com.inmobi.media.v7, not served).
// No InMobi ad is ever loaded here, so there is no ad view to click; only the members the app
// calls exist.
package com.inmobi.media

import android.view.View

open class v7 {
    companion object {
        /** The click on an InMobi native ad asset: with no SDK nothing is opened or reported. */
        @JvmStatic
        fun a(controller: v7, asset: j7_2, view: View) {}
    }
}
