/*
 * Supplies text values as @JvmField static fields on a Kotlin singleton object, which other code
 * reads without getters. There are no methods, no shared logic and no call order. The object is
 * built on first access, and because every field is a var, any reassignment is visible to every
 * reader afterwards.
 */
package com.bytedance.sdk.openadsdk.j.a.mb

object zDihNgKuQdXWt {
    @JvmField
    var AHbYLrVuackdVu = "margin-right"

    @JvmField
    var AIBIeNgArWac = "\nThe InputStream implementation is buggy."

    @JvmField
    var ByOYE = "call to 'resume' before 'invoke' with coroutine"

    /**
     * The backslash stops the dollar sign from starting a string template, so the stored text is
     * literally $this$collectionSize. Without it, Kotlin would read both $ parts as templates.
     */
    @JvmField
    var EmVR = "\$this\$collectionSize"

    @JvmField
    var FtIltdi = "rawresource"

    @JvmField
    var HRMqzFLtdTbu = "error"

    @JvmField
    var IlEPR = "__CTYPE__"

    @JvmField
    var KTVfzfxzIBMwOFI = "Paths of different roots cannot be relative to each other: "

    @JvmField
    var NuSfHcIDrax = "com.facebook.katana"

    @JvmField
    var OhaWvexuYdDfGJ = "nameFilter"

    @JvmField
    var PuoJeeS = "AB"

    @JvmField
    var TCTwbTHzjFNdfN = "closed"

    @JvmField
    var TiWQw = "descriptors"

    @JvmField
    var Ulb = "getAccessorFlags"

    @JvmField
    var WOBd = "portrait"

    @JvmField
    var aNiVW = "createShader"

    @JvmField
    var dmDXjIJYbPTMv = "loadads error"

    @JvmField
    var drNqeUWvkhjajAC = "fragment_sampling_percentage"

    @JvmField
    var eIHEz = ", isPositiveArc="

    @JvmField
    var gZYYJjVlNA = "outline"

    /**
     * The \n and \t escapes make this a multi-line message. It ends with "Child of " and a
     * trailing space, so more text is meant to follow it.
     */
    @JvmField
    var gaTlj = "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "

    @JvmField
    var hgjEMz = "error_message"

    @JvmField
    var iwAExfYjfZkQpnU = "progress"

    @JvmField
    var jkNYjCMlLgt = "NPTH_CATCH"

    @JvmField
    var kQOuEkoXz = "no did so don't preload"

    @JvmField
    var mYPjOdhhiDvD = "reference"

    @JvmField
    var mmhobG = "s"

    @JvmField
    var mqgAOXILstu = "cid"

    @JvmField
    var nndvjXpxIG = ""

    @JvmField
    var oGzaucAaoc = "background_color"

    @JvmField
    var pRVgiZPj = "rid_n="

    @JvmField
    var pVHLqPjR = "streamTracerFactories"

    @JvmField
    var sWhxBDygyFpUCT = "\n"

    @JvmField
    var sXbRIEclaown = ", timeStamp="

    @JvmField
    var tQkPhaNocMhbo = "getEnumType"

    @JvmField
    var vQFzrhEZYRAf = "/mapping"

    @JvmField
    var xFjOOMDXefaMls = "AdContainer.on_touch_moved"

    @JvmField
    var yIDpzHeqHxY = "a"

    @JvmField
    var zQZDjWqIsHSCZ = "Failed to frame message"

    /**
     * Standard Java security name for an RSA signature over a SHA-256 digest, in the form
     * Signature.getInstance accepts.
     */
    @JvmField
    var zoeLurS = "SHA256withRSA"
}
