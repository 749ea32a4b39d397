package com.unity3d.services.core.webview.bridge.XH

// String literal table, one literal per field.
object eMzdD {
    @JvmField var fcZvkRtHbl = "snap_edit"
    /** The separator between a template's id and the time of a generated copy (LoadBackgroundUriCoroutine). */
    @JvmField var NiByyfG = "_"
}
