package com.unity3d.services.core.webview.bridge.XH

// String literal table, one literal per field.
object eMzdD {
    @JvmField var fcZvkRtHbl = "snap_edit"
}
